/*
 * Sends the coupon endpoint requests and parses their replies into public lists that callers read.
 * Each load method sets apiUrl and the refreshing flag, then builds a JSON body with the token and
 * a page of 10 items. It sends the body and installs a cancel listener on the progress dialog.
 * onResponse dispatches on the url. A first-page load clears the matching list before appending
 * the reply's items, while a load-more only appends. paginated is replaced on each successful list
 * reply. refreshing and apiUrl hold only the latest call's values, and onResponse reads refreshing
 * when the reply arrives.
 */
package com.telnotix.hamster.coupon.request;

import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.component.network.BaseRequest;
import com.telnotix.hamster.coupon.model.TelnoTix_COUPON;
import com.telnotix.hamster.coupon.model.TelnoTix_COUPON_CENTER;
import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.telnotix.hamster.model.ApiResponse;
import com.telnotix.hamster.model.GoodsItem;
import com.telnotix.hamster.model.PageInfo;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券相关接口请求
 */

public class CouponRequest extends BaseRequest {

	/**
	 * Set by each load call and read in onResponse to choose between replacing and appending.
	 * receiveCoupon leaves it unchanged.
	 */
	private boolean refreshing;
	/**
	 * Page info from the latest successful reply for any of the three lists. It stays null until
	 * the first such reply.
	 */
	public PageInfo paginated;
	//优惠券 ArrayList
	public ArrayList<TelnoTix_COUPON> coupons = new ArrayList<>();
	//可用优惠券
	public ArrayList<TelnoTix_COUPON_CENTER> centers = new ArrayList<>();
	//支持该优惠券商品列表
	public ArrayList<GoodsItem> goodsList = new ArrayList<>();

	public CouponRequest(Context context) {
		super(context);
		// Registers this object with requestManager so replies to the requests sent here can reach
		// onResponse.
		requestManager.addResponseListener(this);

	}

	/**
	 * 我的优惠券列表
	 *
	 * @param couponType 优惠券使用状态
	 * @param hasDialog  是否显示加载框
	 */
	public void loadUserCoupons(String couponType, boolean hasDialog) {
		// Marks a first-page load, so onResponse clears coupons before adding the reply's items.
		refreshing = true;
		apiUrl = "user/coupons";
		if (hasDialog) {
			progressDialog.show();
		}

		Pagination page = new Pagination();
		// Always page 1 with 10 per page. The load-more methods compute later pages assuming the
		// same size of 10.
		page.setPage(1);
		page.setCount(10);

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", getToken());
			jsonObject.put("use_status", couponType);
			jsonObject.put("pagination", page.toJson());
		} catch (JSONException e) {
		}

		requestManager.sendRequest(apiUrl, jsonObject.toString());

		// The listener reads apiUrl when the dialog is cancelled, not when the request was sent.
		// It cancels whichever endpoint was set last, then dismisses the dialog.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				CouponRequest.this.dismissDialog();
				CouponRequest.this.requestManager.cancelRequest(CouponRequest.this.apiUrl);
			}
		});
	}

	/**
	 * 加载更多我的优惠券
	 *
	 * @param couponType 优惠券使用状态
	 */
	public void loadMoreUserCoupons(String couponType) {
		// Append mode: onResponse keeps the coupons already held and adds the new page after them.
		// No progress dialog is shown by this method.
		refreshing = false;
		apiUrl = "user/coupons";

		Pagination page = new Pagination();
		// The next page comes from the count already held: with 20 coupons, 20 / 10 + 1 = 3.
		page.setPage(coupons.size() / 10 + 1);
		page.setCount(10);

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", getToken());
			jsonObject.put("use_status", couponType);
			jsonObject.put("pagination", page.toJson());
		} catch (JSONException e) {
		}

		requestManager.sendRequest(apiUrl, jsonObject.toString());

		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				CouponRequest.this.dismissDialog();
				CouponRequest.this.requestManager.cancelRequest(CouponRequest.this.apiUrl);
			}
		});
	}

	/**
	 * 可用优惠券
	 *
	 * @param couponType 优惠券类型
	 * @param hasDialog  是否显示加载框
	 */
	public void loadAvailableCoupons(String couponType, boolean hasDialog) {
		refreshing = true;

		// Replies to this endpoint fill centers, not coupons, and the type is sent as
		// "coupon_type" rather than "use_status".
		apiUrl = "coupon/available/coupons";
		if (hasDialog) {
			progressDialog.show();
		}

		Pagination page = new Pagination();
		page.setPage(1);
		page.setCount(10);

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", getToken());
			jsonObject.put("coupon_type", couponType);
			jsonObject.put("pagination", page.toJson());
		} catch (JSONException e) {
		}

		requestManager.sendRequest(apiUrl, jsonObject.toString());

		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				CouponRequest.this.dismissDialog();
				CouponRequest.this.requestManager.cancelRequest(CouponRequest.this.apiUrl);
			}
		});
	}

	/**
	 * 加载更多可用优惠券
	 *
	 * @param couponType 优惠券类型
	 */
	public void loadMoreAvailableCoupons(String couponType) {
		refreshing = false;
		apiUrl = "coupon/available/coupons";

		Pagination page = new Pagination();
		// Paging follows centers: with 10 held, 10 / 10 + 1 = 2.
		page.setPage(centers.size() / 10 + 1);
		page.setCount(10);

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", getToken());
			jsonObject.put("coupon_type", couponType);
			jsonObject.put("pagination", page.toJson());
		} catch (JSONException e) {
		}

		requestManager.sendRequest(apiUrl, jsonObject.toString());

		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				CouponRequest.this.dismissDialog();
				CouponRequest.this.requestManager.cancelRequest(CouponRequest.this.apiUrl);
			}
		});
	}

	/**
	 * 可用优惠券商品
	 *
	 * @param couponId    优惠券id
	 * @param filter      筛选条件
	 * @param hasDialog   是否显示加载框
	 */
	public void loadContainGoods(String couponId, TelnoTix_FILTER filter, boolean hasDialog) {
		refreshing = true;
		apiUrl = "coupon/contain/goods";
		if (hasDialog) {
			progressDialog.show();
		}

		Pagination page = new Pagination();
		page.setPage(1);
		page.setCount(10);

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", getToken());
			jsonObject.put("coupon_id", couponId);
			// filter must be non-null. A null filter makes toJson throw NullPointerException,
			// which the JSONException catch does not handle.
			jsonObject.put("filter", filter.toJson());
			jsonObject.put("pagination", page.toJson());
		} catch (JSONException e) {
		}

		requestManager.sendRequest(apiUrl, jsonObject.toString());

		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				CouponRequest.this.dismissDialog();
				CouponRequest.this.requestManager.cancelRequest(CouponRequest.this.apiUrl);
			}
		});
	}

	/**
	 * 加载更多可用优惠券商品
	 * @param couponId 优惠券id
	 * @param filter   筛选条件
	 */
	public void loadMoreContainGoods(String couponId, TelnoTix_FILTER filter) {
		refreshing = false;
		apiUrl = "coupon/contain/goods";

		Pagination page = new Pagination();
		// Paging follows goodsList, the list this endpoint's replies fill.
		page.setPage(goodsList.size() / 10 + 1);
		page.setCount(10);

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", getToken());
			jsonObject.put("coupon_id", couponId);
			jsonObject.put("filter", filter.toJson());
			jsonObject.put("pagination", page.toJson());
		} catch (JSONException e) {
		}

		requestManager.sendRequest(apiUrl, jsonObject.toString());

		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				CouponRequest.this.dismissDialog();
				CouponRequest.this.requestManager.cancelRequest(CouponRequest.this.apiUrl);
			}
		});
	}

	/**
	 * 领取优惠券
	 * @param couponId 优惠券id
	 */
	public void receiveCoupon(String couponId) {
		// Touches neither refreshing nor any list, and always shows the dialog.
		apiUrl = "coupon/user/receive";
		progressDialog.show();

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", getToken());
			jsonObject.put("coupon_id", couponId);
		} catch (JSONException e) {
		}

		requestManager.sendRequest(apiUrl, jsonObject.toString());

		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				CouponRequest.this.dismissDialog();
				CouponRequest.this.requestManager.cancelRequest(CouponRequest.this.apiUrl);
			}
		});
	}

	@Override
	public void onResponse(String url, String json) {
		super.onResponse(url, json);
		try {
			JSONObject root = new JSONObject(json);
			Logger.log("===" + url + "返回===" + root.toString());
			// responseStatus comes from the "status" object. Only getSucceed() == 1 lets a list
			// update, so a failed reply leaves the lists and paginated unchanged.
			responseStatus = ApiResponse.fromJson(root.optJSONObject("status"));
			switch (url) {
				case "user/coupons":
					if (responseStatus.getSucceed() == 1) {
						JSONArray array = root.optJSONArray("data");
						// refreshing holds the value from the latest load call when this reply is
						// parsed.
						if (refreshing) {
							coupons.clear();
						}
						// A missing or empty "data" array adds nothing, so a refresh with no data
						// leaves the list empty.
						if (array != null && array.length() > 0) {
							for (int i = 0; i < array.length(); i++) {
								// getJSONObject throws JSONException for a non-object element.
								// That jumps to the catch, and items already added stay in the
								// list.
								TelnoTix_COUPON coupon = TelnoTix_COUPON.fromJson(array.getJSONObject(i));
								coupons.add(coupon);
							}
						}
						paginated = PageInfo.fromJson(root.optJSONObject("paginated"));
					}
					break;
				case "coupon/available/coupons":
					if (responseStatus.getSucceed() == 1) {
						JSONArray array = root.optJSONArray("data");
						if (refreshing) {
							centers.clear();
						}
						if (array != null && array.length() > 0) {
							for (int i = 0; i < array.length(); i++) {
								TelnoTix_COUPON_CENTER coupon = TelnoTix_COUPON_CENTER.fromJson(array.getJSONObject(i));
								centers.add(coupon);
							}
						}
						paginated = PageInfo.fromJson(root.optJSONObject("paginated"));
					}
					break;
				case "coupon/contain/goods":
					if (responseStatus.getSucceed() == 1) {
						JSONArray array = root.optJSONArray("data");
						if (refreshing) {
							goodsList.clear();
						}
						if (array != null && array.length() > 0) {
							for (int i = 0; i < array.length(); i++) {
								GoodsItem goods = GoodsItem.fromJson(array.getJSONObject(i));
								goodsList.add(goods);
							}
						}
						paginated = PageInfo.fromJson(root.optJSONObject("paginated"));
					}
					break;
				// Receive replies change no list; they only reach the dialog dismissal and
				// listener notification below.
				case "coupon/user/receive":
					break;
			}
			// Listeners hear of the reply only after the lists and paginated are updated; after a
			// parse error they are told of a failure.
			dismissDialog();
			notifyResponse(url, json, responseStatus);
		} catch (JSONException e) {
			e.printStackTrace();
			// The raw reply string is logged because the failure may have occurred before root
			// existed.
			Logger.log("===" + url + "返回===" + json);
			dismissDialog();
			notifyResponse(url, json, new ApiResponse());
		}
		// Runs on both the success path and the parse-error path, after listeners have been
		// notified.
		afterResponse(json);
	}
}
