/*
 * Holds shop settings parsed from JSON: a phone number, a site URL and a list of bonuses, each
 * built by TelnoTix_BONUS.fromJson; null input gives null.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商店配置（shop/config）：客服电话、网站地址、注册红包
 */
public class ShopConfig implements Serializable {

	private String phone = "";
	private String site_url = "";
	/**
	 * Starts empty, so getBonusList on a parsed config returns a list even when the JSON has no
	 * bonus_list.
	 */
	private ArrayList<TelnoTix_BONUS> bonus_list = new ArrayList<>();

	public String getPhone() {
		return phone;
	}

	public String getSiteUrl() {
		return site_url;
	}

	public ArrayList<TelnoTix_BONUS> getBonusList() {
		return bonus_list;
	}

	public static ShopConfig fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		ShopConfig config = new ShopConfig();
		config.phone = json.optString("phone");
		config.site_url = json.optString("site_url");
		JSONArray array = json.optJSONArray("bonus_list");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				// getJSONObject throws JSONException for an element that is not an object, which
				// ends the whole parse.
				config.bonus_list.add(TelnoTix_BONUS.fromJson(array.getJSONObject(i)));
			}
		}
		return config;
	}
}
