/*
 * Holds one price-ladder entry as three strings and converts it from and to a JSON object using
 * the same three keys, so toJson output fed back to fromJson restores the same non-null strings.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TelnoTix_PRICE_LADDER implements Serializable {

	private String favorable_number;
	private String favorable_price;
	private String formated_favorable_price;

	public String getFavorable_number() {
		return favorable_number;
	}

	public void setFavorable_number(String favorable_number) {
		this.favorable_number = favorable_number;
	}

	public String getFavorable_price() {
		return favorable_price;
	}

	public void setFavorable_price(String favorable_price) {
		this.favorable_price = favorable_price;
	}

	public String getFormated_favorable_price() {
		return formated_favorable_price;
	}

	public void setFormated_favorable_price(String formated_favorable_price) {
		this.formated_favorable_price = formated_favorable_price;
	}

	/**
	 * All three values are read with optString, so a numeric favorable_number such as 5 is kept as
	 * the text "5" and an absent key becomes an empty string.
	 */
	public static TelnoTix_PRICE_LADDER fromJson(JSONObject json)
			throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_PRICE_LADDER price_ladder = new TelnoTix_PRICE_LADDER();

		price_ladder.favorable_number = json.optString("favorable_number");
		price_ladder.favorable_price = json.optString("favorable_price");
		price_ladder.formated_favorable_price = json
				.optString("formated_favorable_price");

		return price_ladder;
	}

	/**
	 * A field that is still null is omitted from the output, because put with a null value removes
	 * the key.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();

		json.put("favorable_number", this.favorable_number);
		json.put("favorable_price", this.favorable_price);
		json.put("formated_favorable_price", this.formated_favorable_price);

		return json;
	}

}
