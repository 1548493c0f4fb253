/*
 * Holds a mobile-only goods entry parsed from JSON: id, name, shop price as a string and an image.
 * fromJson returns null for null input.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机专享商品
 */
public class MobileBuyItem {

	private String goods_id;
	private String name;
	private String shop_price;
	private TelnoTix_PHOTO img;

	public String getGoodsId() {
		return goods_id;
	}

	public String getName() {
		return name;
	}

	public String getShopPrice() {
		return shop_price;
	}

	public TelnoTix_PHOTO getImg() {
		return img;
	}

	public static MobileBuyItem fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		MobileBuyItem item = new MobileBuyItem();
		item.goods_id = json.optString("goods_id");
		item.name = json.optString("name");
		item.shop_price = json.optString("shop_price");
		// img stays null when the JSON has no img object, so callers check it before reading URLs.
		item.img = TelnoTix_PHOTO.fromJson(json.optJSONObject("img"));
		return item;
	}
}
