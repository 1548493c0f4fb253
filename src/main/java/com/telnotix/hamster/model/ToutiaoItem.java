/*
 * Holds one headline's title and link parsed from JSON; ToutiaoModule shows the title and opens
 * the link on tap, and null input yields null.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页头条
 */
public class ToutiaoItem {

	private String title;
	private String url;

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public static ToutiaoItem fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		ToutiaoItem item = new ToutiaoItem();
		item.title = json.optString("title");
		item.url = json.optString("url");
		return item;
	}
}
