/*
 * Holds three image addresses, thumb, url and small, and round-trips them through JSON with the
 * same keys; the goods and home models embed it, and TopicModule loads its url.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片：缩略图、原图、小图地址
 */
public class TelnoTix_PHOTO implements Serializable {

	private String thumb;
	private String url;
	private String small;

	public String getThumb() {
		return thumb;
	}

	public String getUrl() {
		return url;
	}

	public String getSmall() {
		return small;
	}

	public static TelnoTix_PHOTO fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_PHOTO obj = new TelnoTix_PHOTO();
		// Missing keys become the empty string rather than null.
		obj.thumb = json.optString("thumb");
		obj.url = json.optString("url");
		obj.small = json.optString("small");
		return obj;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("thumb", thumb);
		json.put("url", url);
		json.put("small", small);
		return json;
	}
}
