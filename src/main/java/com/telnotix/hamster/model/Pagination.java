/*
 * Holds the page and count of a paged request and writes them as JSON; both stay 0 until set, and
 * toJson writes both keys on every call.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页请求参数：page、count
 */
public class Pagination {

	private int page;
	private int count;

	public void setPage(int page) {
		this.page = page;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("page", page);
		json.put("count", count);
		return json;
	}
}
