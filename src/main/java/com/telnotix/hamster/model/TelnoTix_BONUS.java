/*
 * Holds one bonus amount for ShopConfig's bonus list, kept as the string the JSON gave; null input
 * yields null.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册红包
 */
public class TelnoTix_BONUS implements Serializable {

	private String bonus_amount;

	public String getBonus_amount() {
		return bonus_amount;
	}

	public static TelnoTix_BONUS fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		TelnoTix_BONUS bonus = new TelnoTix_BONUS();
		bonus.bonus_amount = json.optString("bonus_amount");
		return bonus;
	}
}
