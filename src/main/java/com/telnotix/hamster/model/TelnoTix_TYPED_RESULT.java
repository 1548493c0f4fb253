/*
 * Reads a JSON object into a type string plus a list holding each object of the "result" array as
 * a raw JSONObject.
 */
package com.telnotix.hamster.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_TYPED_RESULT {

	private String type;
	private ArrayList<JSONObject> result = new ArrayList<JSONObject>();

	public String getType() {
		return type;
	}

	public static TelnoTix_TYPED_RESULT fromJson(JSONObject json)
            throws JSONException {
		if (json == null) {
			return null;
		}

		TelnoTix_TYPED_RESULT typed_result = new TelnoTix_TYPED_RESULT();
		typed_result.type = json.optString("type");

		JSONArray result_json = json.optJSONArray("result");
		if (result_json != null && result_json.length() > 0) {
			for (int i = 0; i < result_json.length(); i++) {

				// getJSONObject throws JSONException on a non-object element, so one bad element
				// aborts the whole parse.
				typed_result.result.add(result_json.getJSONObject(i));

			}
		}

		return typed_result;
	}

}
