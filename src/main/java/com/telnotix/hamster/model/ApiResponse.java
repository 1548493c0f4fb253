/*
 * Reads the succeed flag and error description from a status JSON object; missing keys become 0
 * and an empty string through optInt and optString.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口返回的 status：succeed、error_desc
 */
public class ApiResponse {

	private int succeed;
	private String error_desc;

	public int getSucceed() {
		return succeed;
	}

	public String getErrorDesc() {
		return error_desc;
	}

	/**
	 * A null status gives an empty response with succeed 0.
	 */
	public static ApiResponse fromJson(JSONObject json) throws JSONException {
		ApiResponse obj = new ApiResponse();
		// Null input still yields an object, so callers need no null check on the result.
		if (json == null) {
			obj.error_desc = "";
			return obj;
		}
		obj.succeed = json.optInt("succeed");
		obj.error_desc = json.optString("error_desc");
		return obj;
	}
}
