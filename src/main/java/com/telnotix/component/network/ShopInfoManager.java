/*
 * Fetches shop/info entries for the list under About Us and, on a successful reply, refills
 * shopInfoList in place before notifying listeners.
 */
package com.telnotix.component.network;

import android.content.Context;

import com.telnotix.hamster.model.ApiResponse;
import com.telnotix.hamster.model.TelnoTix_SHOP_INFO;
import com.telnotix.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商店信息（关于我们下方的列表）
 */
public class ShopInfoManager extends BaseRequest {

	// 适配器持有同一个列表对象，刷新时只清空再添加
	public ArrayList<TelnoTix_SHOP_INFO> shopInfoList = new ArrayList<>();

	public ShopInfoManager(Context context) {
		super(context);
		// Without registering, the manager would have no one to deliver shop/info replies to.
		requestManager.addResponseListener(this);
	}

	public void request() {
		apiUrl = "shop/info";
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
			// The url check keeps replies to any other endpoint on this manager from touching the
			// list; a failed status leaves it unchanged.
			if ("shop/info".equals(url) && responseStatus.getSucceed() == 1) {
				JSONArray array = root.optJSONArray("data");
				shopInfoList.clear();
				// A missing data array still leaves the list cleared, i.e. empty.
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						shopInfoList.add(TelnoTix_SHOP_INFO.fromJson(array.getJSONObject(i)));
					}
				}
			}
			dismissDialog();
			notifyResponse(url, json, responseStatus);
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.log("===" + url + "返回===" + json);
		}
		afterResponse(json);
	}
}
