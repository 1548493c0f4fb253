/*
 * Holds the signed-in user's id, mobile_phone, integral, balance and red_paper values, parsed from
 * JSON and written back with the same keys, so a stored copy can be read again by fromJson.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录用户
 */
public class TelnoTix_USER implements Serializable {

	private String id;
	private String mobile_phone;
	/**
	 * Values such as integral and balance are kept as strings, so toJson writes them back as
	 * strings even when the server sent numbers.
	 */
	private String integral;
	private String balance;
	private String red_paper;

	public String getId() {
		return id;
	}

	public String getMobilePhone() {
		return mobile_phone;
	}

	public String getIntegral() {
		return integral;
	}

	public String getBalance() {
		return balance;
	}

	public String getRedPaper() {
		return red_paper;
	}

	public static TelnoTix_USER fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_USER obj = new TelnoTix_USER();
		obj.id = json.optString("id");
		obj.mobile_phone = json.optString("mobile_phone");
		obj.integral = json.optString("integral");
		obj.balance = json.optString("balance");
		obj.red_paper = json.optString("red_paper");
		return obj;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		// Null fields are left out of the output, since JSONObject.put with null removes the key.
		json.put("id", id);
		json.put("mobile_phone", mobile_phone);
		json.put("integral", integral);
		json.put("balance", balance);
		json.put("red_paper", red_paper);
		return json;
	}
}
