/*
 * Registers objects on the default EventBus at most once, and defines the listener shape for
 * TelnoTixEventMessage events.
 */
package com.telnotix.consts;

import com.telnotix.util.event.TelnoTixEventMessage;

import de.greenrobot.event.EventBus;

/**
 * 事件总线（EventBus）的注册
 */
public class EventConsts {

	/**
	 * A receiver of TelnoTixEventMessage events.
	 */
	public interface EventListener {
		void onEvent(TelnoTixEventMessage event);
	}

	public static void register(Object listener) {
		// The check skips objects that are already registered, because EventBus throws when the
		// same subscriber registers twice.
		if (!EventBus.getDefault().isRegistered(listener)) {
			EventBus.getDefault().register(listener);
		}
	}
}
