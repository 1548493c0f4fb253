/*
 * Holds a rank-specific price entry with an id, a rank name, an unformatted_price and a price, all
 * as strings, and converts it from and to a JSON object using the same four keys.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_RANK_PRICES implements Serializable {

	private String id;
	private String rank_name;
	private String unformatted_price;
	private String price;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRank_name() {
		return rank_name;
	}

	public void setRank_name(String rank_name) {
		this.rank_name = rank_name;
	}

	public String getUnformatted_price() {
		return unformatted_price;
	}

	public void setUnformatted_price(String unformatted_price) {
		this.unformatted_price = unformatted_price;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public static TelnoTix_RANK_PRICES fromJson(JSONObject json)
            throws JSONException {
		if (json == null) {
			return null;
		}

		TelnoTix_RANK_PRICES rank_price = new TelnoTix_RANK_PRICES();
		// id is read as a string, so a JSON number 3 becomes "3" and an absent id becomes an empty
		// string instead of 0.
		rank_price.id = json.optString("id");
		rank_price.rank_name = json.optString("rank_name");
		rank_price.unformatted_price = json.optString("unformatted_price");
		rank_price.price = json.optString("price");

		return rank_price;
	}

	/**
	 * Null fields are left out of the result because put with a null value removes the key.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", this.id);
		json.put("rank_name", this.rank_name);
		json.put("unformatted_price", this.unformatted_price);
		json.put("price", this.price);
		return json;
	}
}
