/*
 * Turns a JSON object into a category record holding id, name and parent id as strings and level
 * as an int; absent string keys become empty strings and an absent level becomes 0.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_CATEGORY2 {
	private String id;
	private String name;
	private String parent_id;
	private int level;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getParentId() {
		return parent_id;
	}

	public static TelnoTix_CATEGORY2 fromJson(JSONObject json)
            throws JSONException {
		// A null input gives null, not an empty category.
		if (json == null) {
			return null;
		}

		TelnoTix_CATEGORY2 category_result = new TelnoTix_CATEGORY2();
		category_result.id = json.optString("id");
		category_result.name = json.optString("name");
		category_result.parent_id = json.optString("parent_id");
		category_result.level = json.optInt("level");

		return category_result;
	}

}
