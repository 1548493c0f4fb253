/*
 * Carries a message string plus an optional text value or count; each constructor sets only its
 * own extra, so the other one stays null or 0.
 */
package com.telnotix.util.event;

/**
 * EventBus 消息
 */
public class TelnoTixEventMessage {

	private String message;
	private String value;
	private int count;

	public TelnoTixEventMessage(String message) {
		this.message = message;
	}

	public TelnoTixEventMessage(String message, int count) {
		this.message = message;
		this.count = count;
	}

	public TelnoTixEventMessage(String message, String value) {
		this.message = message;
		this.value = value;
	}

	public String getMessage() {
		return message;
	}

	public String getValue() {
		return value;
	}

	public int getCount() {
		return count;
	}
}
