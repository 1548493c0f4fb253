/*
 * Loads one goods item's detail, optionally scoped to an activity via object_id and rec_type, and
 * shows a progress dialog meanwhile. On a successful reply with a data object, it copies name,
 * formatted shop price and present points into fields. It also rebuilds the price ladder, rank
 * price and coupon lists, then dismisses the dialog and notifies listeners.
 */
package com.telnotix.component.network;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telnotix.hamster.coupon.model.TelnoTix_COUPON_GOODS;
import com.telnotix.hamster.model.ApiResponse;
import com.telnotix.hamster.model.TelnoTix_PRICE_LADDER;
import com.telnotix.hamster.model.TelnoTix_RANK_PRICES;
import com.telnotix.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 商品详情
 */
public class GoodsDetailRequest extends BaseRequest {

	public String goodsName;
	public String shopPrice;
	/** 赠送积分 */
	public String presentPoints;
	public ArrayList<TelnoTix_PRICE_LADDER> priceLadders = new ArrayList<>();
	public ArrayList<TelnoTix_RANK_PRICES> rankPrices = new ArrayList<>();
	public ArrayList<TelnoTix_COUPON_GOODS> coupons = new ArrayList<>();

	public GoodsDetailRequest(Context context) {
		super(context);
		requestManager.addResponseListener(this);
	}

	/**
	 * @param objectId 活动 id，可为空
	 * @param recType  活动类型（如 SPIKE_GOODS），可为空
	 */
	public void loadGoodsDetail(String goodsId, String objectId, String recType) {
		apiUrl = "goods/detail";
		progressDialog.show();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", getToken());
			jsonObject.put("goods_id", goodsId);
			// Empty or null ids are left out of the body entirely rather than sent as empty
			// strings.
			if (!TextUtils.isEmpty(objectId)) {
				jsonObject.put("object_id", objectId);
			}
			if (!TextUtils.isEmpty(recType)) {
				jsonObject.put("rec_type", recType);
			}
		} catch (JSONException e) {
		}
		requestManager.sendRequest(apiUrl, jsonObject.toString());
		// Set after sending; cancelling drops every pending goods/detail reply of this manager, so
		// onResponse won't run for them.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				GoodsDetailRequest.this.dismissDialog();
				GoodsDetailRequest.this.requestManager.cancelRequest(GoodsDetailRequest.this.apiUrl);
			}
		});
	}

	@Override
	public void onResponse(String url, String json) {
		super.onResponse(url, json);
		try {
			JSONObject root = new JSONObject(json);
			Logger.log("===" + url + "返回===" + root.toString());
			responseStatus = ApiResponse.fromJson(root.optJSONObject("status"));
			JSONObject data = root.optJSONObject("data");
			// With a failed status or no data object, the previous detail fields and lists stay as
			// they were.
			if (responseStatus.getSucceed() == 1 && data != null) {
				goodsName = data.optString("goods_name");
				shopPrice = data.optString("formated_shop_price");
				presentPoints = data.optString("present_points");
				// Each list is cleared before refilling so loading a second goods item does not
				// append to the first one's entries.
				priceLadders.clear();
				JSONArray array = data.optJSONArray("price_ladder");
				for (int i = 0; array != null && i < array.length(); i++) {
					priceLadders.add(TelnoTix_PRICE_LADDER.fromJson(array.getJSONObject(i)));
				}
				rankPrices.clear();
				array = data.optJSONArray("rank_prices");
				for (int i = 0; array != null && i < array.length(); i++) {
					rankPrices.add(TelnoTix_RANK_PRICES.fromJson(array.getJSONObject(i)));
				}
				coupons.clear();
				array = data.optJSONArray("coupons");
				for (int i = 0; array != null && i < array.length(); i++) {
					coupons.add(TelnoTix_COUPON_GOODS.fromJson(array.getJSONObject(i)));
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
