/*
 * Holds a brand id and name read from JSON and written back with the same keys; with no getters,
 * the fields move only through fromJson and toJson.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 品牌/标记：id 与名称
 */
public class TelnoTix_BRAND implements Serializable {

	private String brand_id;
	private String brand_name;

	public static TelnoTix_BRAND fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_BRAND brand = new TelnoTix_BRAND();
		brand.brand_id = json.optString("brand_id");
		brand.brand_name = json.optString("brand_name");
		return brand;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		// A null field drops its key from the output, since JSONObject.put with null removes the
		// mapping.
		json.put("brand_id", brand_id);
		json.put("brand_name", brand_name);
		return json;
	}
}
