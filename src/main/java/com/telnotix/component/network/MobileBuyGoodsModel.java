/*
 * Pages through mobile-exclusive goods 10 per page. getMobileBuyGoods asks for page 1 and marks
 * the next reply as a refresh; getMoreMobileBuyGoods asks for the page after the items already
 * held. send posts the token and pagination and lets the dialog cancel the request. A successful
 * reply clears goodsList first only for a refresh, then appends the parsed items and stores
 * paginated.
 */
package com.telnotix.component.network;

import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.hamster.model.ApiResponse;
import com.telnotix.hamster.model.MobileBuyItem;
import com.telnotix.hamster.model.PageInfo;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 手机专享商品列表
 */
public class MobileBuyGoodsModel extends BaseRequest {

	public ArrayList<MobileBuyItem> goodsList = new ArrayList<>();
	public PageInfo paginated;
	/** true 第一页（成功后清空列表），false 加载更多 */
	private boolean refreshing;

	public MobileBuyGoodsModel(Context context) {
		super(context);
		requestManager.addResponseListener(this);
	}

	/**
	 * 第一页
	 *
	 * @param showDialog 是否显示加载框
	 */
	public void getMobileBuyGoods(boolean showDialog) {
		refreshing = true;
		apiUrl = "goods/mobilebuygoods";
		// When false no dialog shows; dismissDialog on reply is then harmless since it checks
		// isShowing.
		if (showDialog) {
			progressDialog.show();
		}
		Pagination page = new Pagination();
		page.setPage(1);
		page.setCount(10);
		send(page);
	}

	/** 加载更多 */
	public void getMoreMobileBuyGoods() {
		refreshing = false;
		apiUrl = "goods/mobilebuygoods";
		Pagination page = new Pagination();
		// Next page from items held: 10 items asks for page 2, 15 items still page 2 by integer
		// division.
		page.setPage(goodsList.size() / 10 + 1);
		page.setCount(10);
		send(page);
	}

	private void send(Pagination page) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", getToken());
			jsonObject.put("pagination", page.toJson());
		} catch (JSONException e) {
		}
		requestManager.sendRequest(apiUrl, jsonObject.toString());
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				MobileBuyGoodsModel.this.dismissDialog();
				MobileBuyGoodsModel.this.requestManager.cancelRequest(MobileBuyGoodsModel.this.apiUrl);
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
			if (responseStatus.getSucceed() == 1) {
				JSONArray array = root.optJSONArray("data");
				// A failed refresh keeps the old list, since clearing happens only inside the
				// success branch.
				if (refreshing) {
					goodsList.clear();
				}
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						goodsList.add(MobileBuyItem.fromJson(array.getJSONObject(i)));
					}
				}
				// Callers can pass this to hasMore to stop loading once the server reports no
				// further pages.
				paginated = PageInfo.fromJson(root.optJSONObject("paginated"));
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
