/*
 * Holds one home-page image entry parsed from JSON: its photo, action type and id, and the link
 * that TopicModule opens on tap. fromJson returns null for null input.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页图片项（轮播图、专题、广告位）
 */
public class BannerItem {

	private TelnoTix_PHOTO photo;
	private String action_type;
	private String action_id;
	private String url;

	public TelnoTix_PHOTO getPhoto() {
		return photo;
	}

	public String getActionType() {
		return action_type;
	}

	public String getActionId() {
		return action_id;
	}

	public String getUrl() {
		return url;
	}

	public static BannerItem fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		BannerItem item = new BannerItem();
		// photo is null when the key is absent or not an object, since optJSONObject then passes
		// null to TelnoTix_PHOTO.fromJson.
		item.photo = TelnoTix_PHOTO.fromJson(json.optJSONObject("photo"));
		item.action_type = json.optString("action_type");
		item.action_id = json.optString("action_id");
		item.url = json.optString("url");
		return item;
	}
}
