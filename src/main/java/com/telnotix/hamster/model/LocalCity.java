/*
 * Holds the chosen city's id and name, parsed from and written back to JSON with the same two
 * keys, so toJson output can be read again by fromJson.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前选择的城市，以 JSON 存在 "userInfo" 的 localString 中
 */
public class LocalCity {

	private String city_id;
	private String city_name;

	public String getCityName() {
		return city_name;
	}

	public void setCityName(String cityName) {
		this.city_name = cityName;
	}

	public static LocalCity fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		LocalCity city = new LocalCity();
		city.city_id = json.optString("city_id");
		city.city_name = json.optString("city_name");
		return city;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		// A null field drops its key, since JSONObject.put with null removes the mapping.
		json.put("city_id", city_id);
		json.put("city_name", city_name);
		return json;
	}
}
