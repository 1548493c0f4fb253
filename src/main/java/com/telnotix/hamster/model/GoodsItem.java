/*
 * Holds a goods list entry parsed from JSON; both prices stay as strings, and a missing string key
 * becomes an empty string through optString. fromJson returns null for null input.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品列表项
 */
public class GoodsItem implements Serializable {

	private String goods_id;
	private String name;
	private String shop_price;
	private String promote_price;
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

	public String getPromotePrice() {
		return promote_price;
	}

	public TelnoTix_PHOTO getImg() {
		return img;
	}

	public static GoodsItem fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		GoodsItem obj = new GoodsItem();
		obj.goods_id = json.optString("goods_id");
		obj.name = json.optString("name");
		obj.shop_price = json.optString("shop_price");
		obj.promote_price = json.optString("promote_price");
		// img is null when the JSON has no img object, so callers check it before reading its
		// URLs.
		obj.img = TelnoTix_PHOTO.fromJson(json.optJSONObject("img"));
		return obj;
	}
}
