/*
 * Holds a reduced coupon view, without store, range, status or raw int dates, and converts it to
 * and from an org.json JSONObject keyed by the field names. fromJson reads all twelve fields
 * through the lenient opt readers, and toJson writes the same twelve, so a JSON round trip covers
 * the whole state.
 */
package com.telnotix.hamster.coupon.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields start at Java defaults: null for Strings and 0.0 for the two amounts. The accessors below
 * only read or assign one field each.
 */
public class TelnoTix_COUPON_GOODS implements Serializable {
	// 优惠券ID
	private String coupon_id;
	//优惠券名称
	private String coupon_name;
	//优惠券类型ID
	private String coupon_type_id;
	//优惠券类型
	private String coupon_type;
	// 优惠券金额
	private double coupon_money;
	// 格式化后的优惠券金额
	private String formatted_coupon_money;
	// 标签使用要求
	private String label_request_amount;
	//最小金额
	private double request_amount;
	// 格式化后的最小消费金额
	private String formatted_request_amount;
	// 格式化后的有效期开始日期
	private String formatted_start_date;
	// 格式化后的有效期结束日期
	private String formatted_end_date;
	//优惠券类型名称
	private String coupon_type_name;
	public String getCoupon_id() {
		return coupon_id;
	}
	public void setCoupon_id(String coupon_id) {
		this.coupon_id = coupon_id;
	}
	public String getCoupon_name() {
		return coupon_name;
	}
	public void setCoupon_name(String coupon_name) {
		this.coupon_name = coupon_name;
	}
	public String getCoupon_type_id() {
		return coupon_type_id;
	}
	public void setCoupon_type_id(String coupon_type_id) {
		this.coupon_type_id = coupon_type_id;
	}
	public String getCoupon_type() {
		return coupon_type;
	}
	public void setCoupon_type(String coupon_type) {
		this.coupon_type = coupon_type;
	}
	
	public String getCoupon_type_name() {
		return coupon_type_name;
	}
	public void setCoupon_type_name(String coupon_type_name) {
		this.coupon_type_name = coupon_type_name;
	}
	public double getCoupon_money() {
		return coupon_money;
	}
	public void setCoupon_money(double coupon_money) {
		this.coupon_money = coupon_money;
	}
	public String getFormatted_coupon_money() {
		return formatted_coupon_money;
	}
	public void setFormatted_coupon_money(String formatted_coupon_money) {
		this.formatted_coupon_money = formatted_coupon_money;
	}
	public double getRequest_amount() {
		return request_amount;
	}
	public void setRequest_amount(double request_amount) {
		this.request_amount = request_amount;
	}
	public String getFormatted_request_amount() {
		return formatted_request_amount;
	}
	public void setFormatted_request_amount(String formatted_request_amount) {
		this.formatted_request_amount = formatted_request_amount;
	}
	public String getLabel_request_amount() {
		return label_request_amount;
	}
	public void setLabel_request_amount(String label_request_amount) {
		this.label_request_amount = label_request_amount;
	}
	public String getFormatted_start_date() {
		return formatted_start_date;
	}
	public void setFormatted_start_date(String formatted_start_date) {
		this.formatted_start_date = formatted_start_date;
	}
	public String getFormatted_end_date() {
		return formatted_end_date;
	}
	public void setFormatted_end_date(String formatted_end_date) {
		this.formatted_end_date = formatted_end_date;
	}
	
/**
 * Returns null for null input. Otherwise a missing key gives the empty string for a String field,
 * and a missing or non-numeric value gives NaN for coupon_money or request_amount. For
 * {"coupon_money":"8"} the money is parsed to 8.0 while request_amount is NaN.
 */
public static TelnoTix_COUPON_GOODS fromJson(JSONObject json)
	throws JSONException {
	if (json == null) {
		return null;
	}

	TelnoTix_COUPON_GOODS obj = new TelnoTix_COUPON_GOODS();
	obj.coupon_id = json.optString("coupon_id");
	obj.coupon_name = json.optString("coupon_name");
	obj.coupon_type_id = json.optString("coupon_type_id");
	obj.coupon_type = json.optString("coupon_type");
	// Dates arrive here only as preformatted strings; there is no numeric start or end date to
	// read.
	obj.coupon_type_name = json.optString("coupon_type_name");
	obj.coupon_money = json.optDouble("coupon_money");
	obj.formatted_coupon_money = json.optString("formatted_coupon_money");
	obj.label_request_amount = json.optString("label_request_amount");
	obj.request_amount = json.optDouble("request_amount");
	obj.formatted_request_amount = json.optString("formatted_request_amount");
	obj.formatted_start_date = json.optString("formatted_start_date");
	obj.formatted_end_date = json.optString("formatted_end_date");
	return obj;

}
/**
 * Writes twelve keys, and null Strings are left out by put. A fresh instance therefore yields only
 * coupon_money and request_amount, both 0.0. put throws JSONException for a NaN or infinite
 * amount, which an instance parsed from JSON lacking either amount will trigger.
 */
public JSONObject toJson() throws JSONException {
	JSONObject json = new JSONObject();

	json.put("coupon_id", coupon_id);
	json.put("coupon_name", coupon_name);
	json.put("coupon_type_id", coupon_type_id);
	json.put("coupon_type", coupon_type);
	json.put("coupon_type_name", coupon_type_name);
	json.put("coupon_money", coupon_money);
	json.put("formatted_coupon_money", formatted_coupon_money);
	json.put("label_request_amount",label_request_amount);
	json.put("request_amount", request_amount);
	json.put("formatted_request_amount", formatted_request_amount);
	json.put("formatted_start_date", formatted_start_date);
	json.put("formatted_end_date", formatted_end_date);
	// Each call returns a new object holding only Strings and primitives, unaffected by later
	// setter calls.
	return json;
}

}
