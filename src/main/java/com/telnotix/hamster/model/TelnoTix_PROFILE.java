/*
 * Wraps a single avatar image string and converts it from and to a JSON object with one
 * "avatar_img" key.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_PROFILE implements Serializable {

	private String avatar_img;

	public TelnoTix_PROFILE() {

	}

	public TelnoTix_PROFILE(String avatar_img) {
		this.avatar_img = avatar_img;
	}

	public String getAvatar_img() {
		return avatar_img;
	}

	public void setAvatar_img(String avatar_img) {
		this.avatar_img = avatar_img;
	}

	/**
	 * Null input gives null; an object without "avatar_img" gives a profile whose avatar is an
	 * empty string, not null.
	 */
	public static TelnoTix_PROFILE fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_PROFILE profile = new TelnoTix_PROFILE();
		profile.avatar_img = json.optString("avatar_img");

		return profile;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("avatar_img", this.avatar_img);
		return json;
	}
}
