/*
 * Fetches the goods of one order for the comment / show-order screen and, on success, refills
 * orderGoodsList in place so the adapter's reference stays valid; every parsed reply is passed to
 * listeners.
 */
package com.telnotix.component.network;

import android.content.Context;

import com.telnotix.hamster.model.ApiResponse;
import com.telnotix.hamster.model.TelnoTix_ORDER_GOODS_LIST_RETURN;
import com.telnotix.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 订单商品评价/晒单列表
 */
public class OrderCommentModel extends BaseRequest {

	/** 始终是同一个列表对象（适配器持有它） */
	public ArrayList<TelnoTix_ORDER_GOODS_LIST_RETURN> orderGoodsList = new ArrayList<>();

	public OrderCommentModel(Context context) {
		super(context);
		requestManager.addResponseListener(this);
	}

	public void getOrderComment(String orderId) {
		apiUrl = "orders/comment";
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", getToken());
			jsonObject.put("order_id", orderId);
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
			if (responseStatus.getSucceed() == 1) {
				JSONArray array = root.optJSONArray("data");
				// Cleared only after a successful status, so a failed request leaves the earlier
				// goods shown; an empty or missing data array leaves the list empty.
				orderGoodsList.clear();
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						orderGoodsList.add(TelnoTix_ORDER_GOODS_LIST_RETURN.fromJson(array.getJSONObject(i)));
					}
				}
			}
			// This class shows no dialog, so none is dismissed before notifying.
			notifyResponse(url, json, responseStatus);
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.log("===" + url + "返回===" + json);
		}
		afterResponse(json);
	}
}
