/*
 * Carries one rank-specific price and converts it from and to a flat JSON object with the keys id,
 * price and rank_name.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Member-rank price entry; unlike TelnoTix_RANK_PRICES, the id is parsed as an int, so a missing or
 * non-numeric id becomes 0.
 */
public class TelnoTix_PRICE implements Serializable {

	private int id;
	private String price;
	private String rank_name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRank_name() {
		return rank_name;
	}

	public void setRank_name(String rank_name) {
		this.rank_name = rank_name;
	}

	/**
	 * Returns null for null input; an absent price or rank_name becomes an empty string.
	 */
	public static TelnoTix_PRICE fromJson(JSONObject json)
			throws JSONException {
		if (json == null) {
			return null;
		}

		TelnoTix_PRICE price = new TelnoTix_PRICE();

		price.id = json.optInt("id");
		price.price = json.optString("price");
		price.rank_name = json.optString("rank_name");

		return price;
	}

	/**
	 * id is always written as a number, while a null price or rank_name leaves its key out, since
	 * put with null removes the key.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		JSONArray jsonArray = new JSONArray();

		json.put("id", this.id);
		json.put("price", this.price);
		json.put("rank_name", this.rank_name);

		return json;
	}
}
