/*
 * Holds a seller parsed from JSON, with paired accessors that read and write the same fields under
 * two names, so callers can use either.
 */
package com.telnotix.hamster.model;

import org.json.JSONObject;

/**
 * 店铺信息（首页店铺列表、发现好店）
 */
public class SellerInfo {
	private String seller_id;
	private String seller_name;
	private String seller_logo;
	/**
	 * Both setFollowCount and setFollowerCount write this one field, so a change through either is
	 * seen by both getters.
	 */
	private int follow_count;
	private String collected;

	public String getSellerId() {
		return seller_id;
	}

	// getId 与 getSellerId 是同一个字段
	public String getId() {
		return seller_id;
	}

	public String getSellerName() {
		return seller_name;
	}

	public String getSellerLogo() {
		return seller_logo;
	}

	public int getFollowCount() {
		return follow_count;
	}

	public void setFollowCount(int followCount) {
		this.follow_count = followCount;
	}

	// getFollowerCount / setFollowerCount 与 getFollowCount / setFollowCount 是同一个字段
	public int getFollowerCount() {
		return follow_count;
	}

	public void setFollowerCount(int followerCount) {
		this.follow_count = followerCount;
	}

	/**
	 * @return "1" 已关注，"0" 未关注
	 */
	public String getCollected() {
		return collected;
	}

	public void setCollected(String collected) {
		// The follow state is a string, "1" or "0" per getCollected, so toggling it means setting
		// the other string.
		this.collected = collected;
	}

	/**
	 * Uses only opt methods, which do not throw, so unlike the other models it declares no
	 * JSONException.
	 */
	public static SellerInfo fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		SellerInfo seller = new SellerInfo();
		seller.seller_id = json.optString("seller_id");
		seller.seller_name = json.optString("seller_name");
		seller.seller_logo = json.optString("seller_logo");
		// A missing or non-numeric follow_count becomes 0.
		seller.follow_count = json.optInt("follow_count");
		seller.collected = json.optString("collected");
		return seller;
	}
}
