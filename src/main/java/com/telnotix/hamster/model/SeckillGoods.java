/*
 * Holds a flash-sale goods entry parsed from JSON; every id, price, stock and time value is kept
 * as a string, so callers convert them themselves. fromJson returns null for null input.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页秒杀商品
 */
public class SeckillGoods {

	private String goods_id;
	private String object_id;
	private String goods_name;
	private String price;
	private String market_price;
	private String stock;
	/**
	 * Set from JSON and replaceable through setEndTime.
	 */
	private String end_time;
	private TelnoTix_PHOTO image;

	public String getGoodsId() {
		return goods_id;
	}

	public String getObjectId() {
		return object_id;
	}

	public String getGoodsName() {
		return goods_name;
	}

	public String getPrice() {
		return price;
	}

	public String getMarketPrice() {
		return market_price;
	}

	public String getStock() {
		return stock;
	}

	public void setEndTime(String endTime) {
		this.end_time = endTime;
	}

	public TelnoTix_PHOTO getImage() {
		return image;
	}

	public static SeckillGoods fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		SeckillGoods goods = new SeckillGoods();
		goods.goods_id = json.optString("goods_id");
		goods.object_id = json.optString("object_id");
		goods.goods_name = json.optString("goods_name");
		// optString turns a numeric JSON value into its string form, so 9.9 becomes "9.9", and a
		// missing key into an empty string.
		goods.price = json.optString("price");
		goods.market_price = json.optString("market_price");
		goods.stock = json.optString("stock");
		goods.end_time = json.optString("end_time");
		// The photo key here is image, where the other goods models use img.
		goods.image = TelnoTix_PHOTO.fromJson(json.optJSONObject("image"));
		return goods;
	}
}
