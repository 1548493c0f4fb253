/*
 * Writes the keywords, category id and sort order of a goods query as JSON; a null field leaves
 * its key out because JSONObject.put with null removes the mapping.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品筛选条件：keywords、category_id、sort_by
 */
public class TelnoTix_FILTER implements Serializable {

	private String keywords;
	private String category_id;
	private String sort_by;

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("keywords", keywords);
		json.put("category_id", category_id);
		json.put("sort_by", sort_by);
		return json;
	}
}
