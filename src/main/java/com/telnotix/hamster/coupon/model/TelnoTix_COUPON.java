/*
 * Holds one coupon record as plain fields and converts it to and from an org.json JSONObject whose
 * keys are exactly the field names. fromJson reads all nineteen fields with the lenient opt
 * readers, so absent keys produce defaults instead of errors, and toJson writes the same nineteen
 * keys back. Amounts are kept twice, as a double and as a separate preformatted string, and the
 * two int dates likewise sit beside formatted date strings. Nothing here derives one copy from the
 * other or keeps them in step, so setting one leaves its partner unchanged.
 */
package com.telnotix.hamster.coupon.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in private fields that start at Java defaults: null for Strings, 0.0 for the
 * amounts and 0 for the dates. The accessors below only read or assign a single field each, with
 * no checks or conversion.
 */
public class TelnoTix_COUPON implements Serializable {
	// 优惠券ID
		private String coupon_id;
		//优惠券名称
		private String coupon_name;
		//优惠券类型ID
		private String coupon_type_id;
		//优惠券类型
		private String coupon_type;
		//优惠券类型名称
		private String coupon_type_name;
		// 优惠券金额
		private double coupon_money;
		// 格式化后的优惠券金额
		private String formatted_coupon_money;
		//可用范围
		private String use_range;
		//可用门店
		private String store_id;
		//最小金额
		private double request_amount;
		// 格式化后的最小消费金额
		private String formatted_request_amount;
		// 标签使用要求
		private String label_request_amount;
		// 有效期开始时间
		private int start_date;
		//有效期结束时间
		private int end_date;
		// 格式化后的有效期开始日期
		private String formatted_start_date;
		// 格式化后的有效期结束日期
		private String formatted_end_date;
		// 优惠券状态
		private String status;
		// 优惠券状态标签
		private String label_status;	
		//可用商品范围
		private String available_goodsrange;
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
		public String getStore_id() {
			return store_id;
		}
		public void setStore_id(String store_id) {
			this.store_id = store_id;
		}
		public int getStart_date() {
			return start_date;
		}
		public void setStart_date(int start_date) {
			this.start_date = start_date;
		}
		public int getEnd_date() {
			return end_date;
		}
		public void setEnd_date(int end_date) {
			this.end_date = end_date;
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
		public String getUse_range() {
			return use_range;
		}
		public void setUse_range(String use_range) {
			this.use_range = use_range;
		}
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public String getLabel_status() {
			return label_status;
		}
		public void setLabel_status(String label_status) {
			this.label_status = label_status;
		}
		public String getAvailable_goodsrange() {
			return available_goodsrange;
		}
		public void setAvailable_goodsrange(String available_goodsrange) {
			this.available_goodsrange = available_goodsrange;
		}

	
/**
 * Returns null for a null argument. Otherwise it builds a new instance and fills every field from
 * its same-named key. None of the opt calls throw, so a partial or empty object still yields an
 * instance: for {} every String becomes the empty string, both doubles become NaN and both dates
 * become 0.
 */
public static TelnoTix_COUPON fromJson(JSONObject json)
	throws JSONException {
	if (json == null) {
		return null;
	}

	TelnoTix_COUPON obj = new TelnoTix_COUPON();
	obj.coupon_id = json.optString("coupon_id");
	obj.coupon_name = json.optString("coupon_name");
	obj.coupon_type_id = json.optString("coupon_type_id");
	obj.coupon_type = json.optString("coupon_type");
	obj.coupon_type_name = json.optString("coupon_type_name");
	// optDouble yields NaN when the key is missing or its value is not numeric, for example
	// "coupon_money":"abc". A value sent as the string "5.5" is parsed to 5.5.
	obj.coupon_money = json.optDouble("coupon_money");
	obj.formatted_coupon_money = json.optString("formatted_coupon_money");
	obj.label_request_amount = json.optString("label_request_amount");
	obj.use_range = json.optString("use_range");
	obj.store_id = json.optString("store_id");
	obj.request_amount = json.optDouble("request_amount");
	obj.formatted_request_amount = json.optString("formatted_request_amount");
	// optInt returns 0 for a missing or non-numeric value and truncates a fractional number, so
	// 3.9 is stored as 3.
	obj.start_date = json.optInt("start_date");
	obj.end_date = json.optInt("end_date");
	obj.formatted_start_date = json.optString("formatted_start_date");
	obj.formatted_end_date = json.optString("formatted_end_date");
	obj.status = json.optString("status");
	obj.label_status = json.optString("label_status");
	obj.available_goodsrange = json.optString("available_goodsrange");
	return obj;

}
/**
 * Writes every field under its own name, and JSONObject.put drops the key when the value is null.
 * A fresh instance that only had setCoupon_id("7") called therefore produces coupon_id plus the
 * four numeric keys. The double puts throw JSONException for NaN or infinite values, so
 * coupon_money and request_amount must be finite here. An instance built by fromJson from JSON
 * lacking either key carries NaN and throws at this point.
 */
public JSONObject toJson() throws JSONException {
	JSONObject json = new JSONObject();

	json.put("coupon_id",coupon_id);
	json.put("coupon_name",coupon_name);
	json.put("coupon_type_id",coupon_type_id);
	json.put("coupon_type",coupon_type);
	json.put("coupon_type_name",coupon_type_name);
	json.put("coupon_money",coupon_money);
	json.put("formatted_coupon_money",formatted_coupon_money);
	json.put("label_request_amount",label_request_amount);
	json.put("use_range",use_range);
	json.put("store_id",store_id);
	json.put("request_amount",request_amount);
	json.put("formatted_request_amount",formatted_request_amount);
	json.put("start_date",start_date);
	json.put("end_date",end_date);
	json.put("formatted_start_date",formatted_start_date);
	json.put("formatted_end_date",formatted_end_date);
	json.put("status", status);
	json.put("label_status", label_status);
	json.put("available_goodsrange", available_goodsrange);
	// The returned object holds only Strings and primitives, so later setter calls on this
	// instance do not alter an object already returned.
	return json;
}
}
