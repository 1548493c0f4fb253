/*
 * Reads the registered and is_invited flags for a phone number from JSON, each kept as a string
 * where "1" marks the state as set.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号绑定状态（user/userbind）："1" 已注册 / 已被邀请
 */
public class TelnoTix_USER_STATUS implements Serializable {

	private String registered;
	private String is_invited;

	public String getRegistered() {
		return registered;
	}

	public String getIsInvited() {
		return is_invited;
	}

	public static TelnoTix_USER_STATUS fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_USER_STATUS status = new TelnoTix_USER_STATUS();
		// optString turns a numeric 1 into "1", so callers compare strings either way.
		status.registered = json.optString("registered");
		status.is_invited = json.optString("is_invited");
		return status;
	}
}
