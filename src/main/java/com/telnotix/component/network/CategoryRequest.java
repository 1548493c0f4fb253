/*
 * Fetches the seller category list with the saved token and, on a successful seller/category
 * reply, replaces categoryList with the parsed entries before notifying listeners.
 */
package com.telnotix.component.network;

import android.content.Context;

import com.telnotix.hamster.model.ApiResponse;
import com.telnotix.hamster.model.PageInfo;
import com.telnotix.hamster.model.TelnoTix_CATEGORY2;
import com.telnotix.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺分类接口请求
 */
public class CategoryRequest extends BaseRequest {

	//店铺分类
	public ArrayList<TelnoTix_CATEGORY2> categoryList = new ArrayList<>();
	public PageInfo paginated;

	public CategoryRequest(Context context) {
		super(context);
		// Registers with its own RequestManager; without this onResponse is never called for
		// replies.
		requestManager.addResponseListener(this);
	}

	/**
	 * 店铺分类
	 */
	public void requestCategories() {
		apiUrl = "seller/category";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", getToken());
		} catch (JSONException e) {
		}
		requestManager.sendRequest(apiUrl, jsonObject.toString());
	}

	@Override
	public void onResponse(String url, String json) {
		super.onResponse(url, json);
		try {
			JSONObject root = new JSONObject(json);
			Logger.log("===" + url + "返回===" + root.toString());
			responseStatus = ApiResponse.fromJson(root.optJSONObject("status"));
			// A failed status leaves the previous list untouched; listeners are notified either
			// way and read responseStatus.
			if ("seller/category".equals(url) && responseStatus.getSucceed() == 1) {
				// Cleared in place rather than reassigned, so anything holding this list sees the
				// new entries.
				categoryList.clear();
				JSONArray array = root.optJSONArray("data");
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						categoryList.add(TelnoTix_CATEGORY2.fromJson(array.getJSONObject(i)));
					}
				}
			}
			dismissDialog();
			notifyResponse(url, json, responseStatus);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		afterResponse(json);
	}
}
