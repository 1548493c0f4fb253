/*
 * Holds the coupon list for a single-choice picker and keeps at most one coupon flagged as
 * selected. init fills the list in place and preselects the match for the current coupon;
 * updateSelection then handles taps.
 */
package com.telnotix.hamster.coupon.helper;

import android.text.TextUtils;

import com.telnotix.hamster.coupon.model.TelnoTix_COUPON_BALANCE;

import java.util.ArrayList;

/**
 * 优惠券单选：selectedCoupons 是整个显示列表（适配器从创建起就持有这个引用），只在原处修改，不重新赋值。
 */
public class CouponSelection {

	public ArrayList<TelnoTix_COUPON_BALANCE> selectedCoupons = new ArrayList<TelnoTix_COUPON_BALANCE>();

	/**
	 * 填充列表并重置选中状态，再选中与 current 对应的那一张（current 是 Intent 传来的副本，按 id 匹配）
	 */
	public void init(ArrayList<TelnoTix_COUPON_BALANCE> list, TelnoTix_COUPON_BALANCE current) {
		// clear and addAll keep the same list object that the adapter references.
		selectedCoupons.clear();
		selectedCoupons.addAll(list);
		boolean found = false;
		for (TelnoTix_COUPON_BALANCE item : selectedCoupons) {
			// The found flag stops further matches: if two items share user_coupon_id 5 and
			// current has 5, only the first is selected. A null current leaves every item
			// unselected.
			boolean match = !found && current != null && isSameCoupon(item, current);
			item.setIs_selected(match);
			found = found || match;
		}
	}

	/**
	 * 设置某一张的选中状态；选中时其他全部取消（单选）
	 */
	public void updateSelection(TelnoTix_COUPON_BALANCE item, boolean selected) {
		// Selecting clears every flag first, including the item's own; deselecting touches only
		// the item.
		if (selected) {
			for (TelnoTix_COUPON_BALANCE other : selectedCoupons) {
				other.setIs_selected(false);
			}
		}
		item.setIs_selected(selected);
	}

	// 有 user_coupon_id 时按它匹配，否则按 coupon_id
	private boolean isSameCoupon(TelnoTix_COUPON_BALANCE item, TelnoTix_COUPON_BALANCE current) {
		// TextUtils.equals treats two nulls as equal, so an item without a coupon_id matches a
		// current coupon that also has none.
		if (!TextUtils.isEmpty(current.getUser_coupon_id())) {
			return TextUtils.equals(item.getUser_coupon_id(), current.getUser_coupon_id());
		}
		return TextUtils.equals(item.getCoupon_id(), current.getCoupon_id());
	}
}
