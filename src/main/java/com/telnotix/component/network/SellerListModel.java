/*
 * Pages the seller list by category 10 per page and sends follow / unfollow requests for a seller.
 * Only a successful seller/list reply touches sellerList: a first-page request clears it,
 * more-requests append, and paginated is updated. Collect replies change no field; listeners
 * receive them with their url and status.
 */
package com.telnotix.component.network;

import android.content.Context;

import com.telnotix.hamster.model.ApiResponse;
import com.telnotix.hamster.model.PageInfo;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.hamster.model.SellerInfo;
import com.telnotix.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺列表、关注 / 取消关注店铺
 */
public class SellerListModel extends BaseRequest {

	/**
	 * Set by getSellerList / getSellerListMore and read when a seller/list reply arrives.
	 */
	private boolean refreshing;
	public PageInfo paginated;
	//店铺列表（适配器持有同一个列表，只能就地刷新）
	public ArrayList<SellerInfo> sellerList = new ArrayList<>();

	public SellerListModel(Context context) {
		super(context);
		requestManager.addResponseListener(this);
	}

	/**
	 * 店铺列表第一页
	 *
	 * @param categoryId 店铺分类id，"" 为全部
	 */
	public void getSellerList(String categoryId) {
		refreshing = true;
		sendSellerList(categoryId, 1);
	}

	/**
	 * 加载更多店铺
	 */
	public void getSellerListMore(String categoryId) {
		refreshing = false;
		// Next page from sellers held: 30 sellers gives page 4.
		sendSellerList(categoryId, sellerList.size() / 10 + 1);
	}

	private void sendSellerList(String categoryId, int pageIndex) {
		apiUrl = "seller/list";
		Pagination page = new Pagination();
		page.setPage(pageIndex);
		page.setCount(10);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", getToken());
			jsonObject.put("category_id", categoryId);
			jsonObject.put("pagination", page.toJson());
		} catch (JSONException e) {
		}
		requestManager.sendRequest(apiUrl, jsonObject.toString());
	}

	/**
	 * 关注店铺
	 */
	public void collectSeller(String sellerId) {
		// Create and delete share one body of token and seller_id; only the endpoint differs.
		sendCollect("seller/collect/create", sellerId);
	}

	/**
	 * 取消关注店铺
	 */
	public void cancelCollectSeller(String sellerId) {
		sendCollect("seller/collect/delete", sellerId);
	}

	private void sendCollect(String url, String sellerId) {
		// apiUrl records the last request sent, so after a collect call it no longer names
		// seller/list.
		apiUrl = url;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", getToken());
			jsonObject.put("seller_id", sellerId);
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
			if ("seller/list".equals(url) && responseStatus.getSucceed() == 1) {
				if (refreshing) {
					// Cleared only on success, so a failed first-page load keeps the previous
					// sellers.
					sellerList.clear();
				}
				JSONArray array = root.optJSONArray("data");
				for (int i = 0; array != null && i < array.length(); i++) {
					sellerList.add(SellerInfo.fromJson(array.getJSONObject(i)));
				}
				paginated = PageInfo.fromJson(root.optJSONObject("paginated"));
			}
			// Nothing in this class shows the dialog, so this is a no-op unless a caller shows it.
			dismissDialog();
			notifyResponse(url, json, responseStatus);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		afterResponse(json);
	}
}
