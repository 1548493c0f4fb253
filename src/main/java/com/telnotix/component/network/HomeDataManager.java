/*
 * Requests the home page (home/data) and paged suggested goods (goods/suggestlist) and parses both
 * into public lists that views bind once. A home/data reply is an array of modules: parseModules
 * clears every list, records each module name in server order and routes the module's data into
 * the matching list. For suggested goods, the refreshing flag decides whether a reply replaces or
 * extends suggestGoods. Both paths notify listeners with the url, so one listener can tell the
 * replies apart.
 */
package com.telnotix.component.network;

import android.content.Context;

import com.telnotix.hamster.model.ApiResponse;
import com.telnotix.hamster.model.BannerItem;
import com.telnotix.hamster.model.GoodsItem;
import com.telnotix.hamster.model.MobileBuyItem;
import com.telnotix.hamster.model.PageInfo;
import com.telnotix.hamster.model.Pagination;
import com.telnotix.hamster.model.QuickEntryItem;
import com.telnotix.hamster.model.SeckillGoods;
import com.telnotix.hamster.model.SellerInfo;
import com.telnotix.hamster.model.ToutiaoItem;
import com.telnotix.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页数据（home/data）和推荐商品（goods/suggestlist）请求。
 * 列表都在原对象上清空再填充，首页各模块只绑定一次列表。
 */
public class HomeDataManager extends BaseRequest {

	/**
	 * 首页模块，按服务器给的顺序
	 */
	public static class HomeModule {
		private String module;

		public String getModule() {
			return module;
		}
	}

	/**
	 * One entry per element of the home/data array, in that order, including module names no case
	 * handles.
	 */
	public ArrayList<HomeModule> modules = new ArrayList<>();
	public ArrayList<BannerItem> cycleImages = new ArrayList<>();
	public ArrayList<QuickEntryItem> shortcuts = new ArrayList<>();
	public ArrayList<SeckillGoods> seckillGoods = new ArrayList<>();
	/**
	 * Seckill start and end strings from the seckill_goods module; null when the latest home reply
	 * had none.
	 */
	public String seckillStart;
	public String seckillEnd;
	public ArrayList<GoodsItem> promoteGoods = new ArrayList<>();
	public ArrayList<GoodsItem> newGoods = new ArrayList<>();
	public ArrayList<GoodsItem> groupbuyGoods = new ArrayList<>();
	public ArrayList<MobileBuyItem> mobileBuyGoods = new ArrayList<>();
	public ArrayList<ToutiaoItem> toutiaoList = new ArrayList<>();
	public ArrayList<BannerItem> topics = new ArrayList<>();
	public ArrayList<BannerItem> adsenseOne = new ArrayList<>();
	public ArrayList<BannerItem> adsenseTwo = new ArrayList<>();
	public ArrayList<BannerItem> adsenseThree = new ArrayList<>();
	public ArrayList<SellerInfo> sellers = new ArrayList<>();
	//推荐商品
	public ArrayList<GoodsItem> suggestGoods = new ArrayList<>();
	/**
	 * Paging info from the latest successful suggestlist reply; pass it to hasMore to decide
	 * whether to load more.
	 */
	public PageInfo paginated;

	/**
	 * Set when a suggestlist request is sent and read when a reply arrives, so it reflects the
	 * most recent call, not necessarily the request that reply answers.
	 */
	private boolean refreshing;

	public HomeDataManager(Context context) {
		super(context);
		requestManager.addResponseListener(this);
	}

	/**
	 * 首页数据
	 */
	public void getHomeData() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", getToken());
		} catch (JSONException e) {
		}
		// apiUrl is not set here; the reply is routed by the url string passed back to onResponse.
		requestManager.sendRequest("home/data", jsonObject.toString());
	}

	/**
	 * 推荐商品第一页
	 */
	public void getSuggestList(String type) {
		refreshing = true;
		sendSuggestList(type, 1);
	}

	/**
	 * 推荐商品下一页
	 */
	public void getSuggestListMore(String type) {
		refreshing = false;
		// Page number from items already held at 10 per page: 20 items gives 20/10+1 = 3; 25 items
		// also gives 3 because of integer division.
		sendSuggestList(type, suggestGoods.size() / 10 + 1);
	}

	private void sendSuggestList(String type, int pageNo) {
		Pagination page = new Pagination();
		page.setPage(pageNo);
		// Page size 10 must match the divisor in getSuggestListMore, or the computed next page
		// drifts.
		page.setCount(10);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", getToken());
			jsonObject.put("type", type);
			jsonObject.put("pagination", page.toJson());
		} catch (JSONException e) {
		}
		requestManager.sendRequest("goods/suggestlist", jsonObject.toString());
	}

	@Override
	public void onResponse(String url, String json) {
		super.onResponse(url, json);
		try {
			JSONObject root = new JSONObject(json);
			Logger.log("===" + url + "返回===" + root.toString());
			responseStatus = ApiResponse.fromJson(root.optJSONObject("status"));
			// A failed status changes no list but still notifies listeners.
			if (responseStatus.getSucceed() == 1) {
				if (url.equals("home/data")) {
					parseModules(root.optJSONArray("data"));
				} else if (url.equals("goods/suggestlist")) {
					if (refreshing) {
						suggestGoods.clear();
					}
					JSONArray array = root.optJSONArray("data");
					for (int i = 0; array != null && i < array.length(); i++) {
						suggestGoods.add(GoodsItem.fromJson(array.getJSONObject(i)));
					}
					// Replaced on each successful page, so it describes only the latest page.
					paginated = PageInfo.fromJson(root.optJSONObject("paginated"));
				}
			}
			notifyResponse(url, json, responseStatus);
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.log("===" + url + "返回===" + json);
		}
		afterResponse(json);
	}

	private void parseModules(JSONArray array) throws JSONException {
		// All lists are emptied in place before parsing, so a module absent from the new reply
		// ends up empty rather than stale, and views bound to these lists keep valid references.
		modules.clear();
		cycleImages.clear();
		shortcuts.clear();
		seckillGoods.clear();
		seckillStart = null;
		seckillEnd = null;
		promoteGoods.clear();
		newGoods.clear();
		groupbuyGoods.clear();
		mobileBuyGoods.clear();
		toutiaoList.clear();
		topics.clear();
		adsenseOne.clear();
		adsenseTwo.clear();
		adsenseThree.clear();
		sellers.clear();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject object = array.getJSONObject(i);
			HomeModule module = new HomeModule();
			module.module = object.optString("module");
			modules.add(module);
			JSONArray data = object.optJSONArray("data");
			// optString yields an empty string for a missing module key, so the switch never sees
			// null and such entries fall to default.
			switch (module.module) {
				case "home_cycleimage":
					addBanners(cycleImages, data);
					break;
				case "home_shortcut":
					for (int j = 0; data != null && j < data.length(); j++) {
						shortcuts.add(QuickEntryItem.fromJson(data.getJSONObject(j)));
					}
					break;
				// Here data is an object, not an array, so the earlier optJSONArray result is null
				// and the object is read again.
				case "seckill_goods":
					// data 为 {"start_time","end_time","goods":[...]}
					JSONObject seckill = object.optJSONObject("data");
					if (seckill != null) {
						seckillStart = seckill.optString("start_time");
						seckillEnd = seckill.optString("end_time");
						JSONArray goods = seckill.optJSONArray("goods");
						for (int j = 0; goods != null && j < goods.length(); j++) {
							seckillGoods.add(SeckillGoods.fromJson(goods.getJSONObject(j)));
						}
					}
					break;
				case "promote_goods":
					addGoods(promoteGoods, data);
					break;
				case "new_goods":
					addGoods(newGoods, data);
					break;
				case "groupbuy_goods":
					addGoods(groupbuyGoods, data);
					break;
				case "mobile_buy_goods":
					for (int j = 0; data != null && j < data.length(); j++) {
						mobileBuyGoods.add(MobileBuyItem.fromJson(data.getJSONObject(j)));
					}
					break;
				case "toutiao":
					for (int j = 0; data != null && j < data.length(); j++) {
						toutiaoList.add(ToutiaoItem.fromJson(data.getJSONObject(j)));
					}
					break;
				case "topic":
					addBanners(topics, data);
					break;
				case "home_complex_adsense_one":
					addBanners(adsenseOne, data);
					break;
				case "home_complex_adsense_two":
					addBanners(adsenseTwo, data);
					break;
				case "home_complex_adsense_three":
					addBanners(adsenseThree, data);
					break;
				case "home_sellerlist":
					for (int j = 0; data != null && j < data.length(); j++) {
						sellers.add(SellerInfo.fromJson(data.getJSONObject(j)));
					}
					break;
				// Unknown modules are still listed in modules but store no data. A module name
				// repeated in one reply appends to the same list, since lists are cleared only
				// once.
				default:
					break;
			}
		}
	}

	private void addGoods(ArrayList<GoodsItem> list, JSONArray data) throws JSONException {
		for (int j = 0; data != null && j < data.length(); j++) {
			list.add(GoodsItem.fromJson(data.getJSONObject(j)));
		}
	}

	private void addBanners(ArrayList<BannerItem> list, JSONArray data) throws JSONException {
		for (int j = 0; data != null && j < data.length(); j++) {
			list.add(BannerItem.fromJson(data.getJSONObject(j)));
		}
	}
}
