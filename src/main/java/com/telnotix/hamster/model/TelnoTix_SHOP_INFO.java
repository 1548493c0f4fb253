/*
 * Holds one shop information entry parsed from JSON: a numeric id, an image address and a title;
 * null input gives null.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商店信息（shop/info）的一行
 */
public class TelnoTix_SHOP_INFO implements Serializable {

	private int id;
	private String image;
	private String title;

	public int getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}

	public static TelnoTix_SHOP_INFO fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_SHOP_INFO info = new TelnoTix_SHOP_INFO();
		// id is read as an int, so a missing or non-numeric value gives 0, while image and title
		// become empty strings when missing.
		info.id = json.optInt("id");
		info.image = json.optString("image");
		info.title = json.optString("title");
		return info;
	}
}
