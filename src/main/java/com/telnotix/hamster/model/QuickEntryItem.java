/*
 * Holds a home-page quick entry parsed from JSON: a label, a link and an icon image; null input
 * gives null.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页快捷入口
 */
public class QuickEntryItem {

	private String name;
	private String url;
	private TelnoTix_PHOTO img;

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public TelnoTix_PHOTO getImg() {
		return img;
	}

	public static QuickEntryItem fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		QuickEntryItem item = new QuickEntryItem();
		item.name = json.optString("name");
		item.url = json.optString("url");
		// img is null when the JSON lacks an img object.
		item.img = TelnoTix_PHOTO.fromJson(json.optJSONObject("img"));
		return item;
	}
}
