/*
 * Reads the more field of a paging response; a missing or non-numeric value gives 0 through
 * optInt, and null input gives null.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页返回信息：more
 */
public class PageInfo {

	private int more;

	public int getMore() {
		return more;
	}

	public static PageInfo fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		PageInfo obj = new PageInfo();
		obj.more = json.optInt("more");
		return obj;
	}
}
