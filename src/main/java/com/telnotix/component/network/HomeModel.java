package com.telnotix.component.network;

import android.content.Context;

import com.telnotix.hamster.model.ApiResponse;
import com.telnotix.hamster.model.SellerInfo;
import com.telnotix.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页数据（发现好店只用到其中的店铺模块）
 */
public class HomeModel extends BaseRequest {

	//首页店铺模块 home_sellerlist
	public List<SellerInfo> sellers = new ArrayList<>();

	public HomeModel(Context context) {
		super(context);
		requestManager.addResponseListener(this);
	}

	public void getHomeData() {
		apiUrl = "home/data";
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
			if ("home/data".equals(url) && responseStatus.getSucceed() == 1) {
				sellers.clear();
				// data 为按顺序排列的模块 {"module": 名称, "data": 内容}
				JSONArray modules = root.optJSONArray("data");
				for (int i = 0; modules != null && i < modules.length(); i++) {
					JSONObject module = modules.getJSONObject(i);
					if ("home_sellerlist".equals(module.optString("module"))) {
						JSONArray array = module.optJSONArray("data");
						for (int j = 0; array != null && j < array.length(); j++) {
							sellers.add(SellerInfo.fromJson(array.getJSONObject(j)));
						}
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
