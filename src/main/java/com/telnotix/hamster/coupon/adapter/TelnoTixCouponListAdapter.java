/*
 * Supplies coupon rows to a list widget. getView inflates the row layout only when no recycled
 * view is offered, caches the row's views in a ViewHolder stored as the view's tag, and fills the
 * row from the coupon at that position. The list passed to the constructor is used directly, not
 * copied, so the caller's later changes to it are what getCount and getView read. Taps on a row's
 * use-now area go, with the row position, to the listener given through setListener.
 */
package com.telnotix.hamster.coupon.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.hamster.coupon.model.TelnoTix_COUPON;
import com.telnotix.util.DateUtils;
import com.ecmoban.android.shengtaiquanjing.R;

import java.util.ArrayList;

public class TelnoTixCouponListAdapter extends BaseAdapter {
	/**
	 * The empty list is replaced by the caller's list in the constructor. couponList must be
	 * non-null, since getCount calls size on it.
	 */
	private ArrayList<TelnoTix_COUPON> coupons = new ArrayList<>();
	private Context context;
	private OnUseNowListener listener = null;

	public TelnoTixCouponListAdapter(Context context, ArrayList<TelnoTix_COUPON> couponList) {
		this.context = context;
		coupons = couponList;
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return getCoupon(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the item id.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		TelnoTix_COUPON coupon = coupons.get(position);
		// A recycled convertView already carries its ViewHolder in its tag, so view lookups run
		// only for newly inflated rows.
		if (convertView == null) {
			// Inflating with a null parent ignores the layout root's layout params. The
			// SuppressLint above silences the lint warning about this.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		// Only the last row shows bottomView; with 5 coupons that is position 4. The else branch
		// is needed because a recycled view may come from the former last row.
		if (position == coupons.size() - 1) {
			holder.bottomView.setVisibility(View.VISIBLE);
		} else {
			holder.bottomView.setVisibility(View.GONE);
		}
		//根据优惠券的类型设置 面额大样式/标题大样式
		if (coupon.getCoupon_type().equals("register") || coupon.getCoupon_type().equals("freeship")) {
			holder.llCouponAccount.setVisibility(View.GONE);
			holder.tvCouponTitle.setVisibility(View.VISIBLE);
			// For "register" and "freeship" the title comes from a fixed string resource, and the
			// amount block is hidden.
			switch (coupon.getCoupon_type()) {
				case "register":
					holder.tvCouponTitle.setText(R.string.coupon_type_register);
					break;
				case "freeship":
					holder.tvCouponTitle.setText(R.string.coupon_type_freeship);
					break;
				default:
					holder.tvCouponTitle.setText(coupon.getCoupon_type_name());
					break;
			}
		} else {
			holder.llCouponAccount.setVisibility(View.VISIBLE);
			holder.tvCouponTitle.setVisibility(View.GONE);
			// The cast truncates the fraction, so an amount of 9.9 shows as "9".
			holder.tvCouponAccount.setText(String.valueOf((int)coupon.getCoupon_money()));
		}
		holder.tvCouponType.setText(coupon.getCoupon_type_name());
		holder.tvCouponUsePrerequisite.setText(coupon.getLabel_request_amount());
		holder.tvCouponEventName.setText(coupon.getCoupon_name());
		holder.tvCouponUseRange.setText("限 " + coupon.getUse_range() + "使用");
		// Both dates are reparsed from "yyyy-MM-dd HH:mm:ss" into "yyyy.MM.dd" and joined with "~"
		// to show the validity range.
		holder.tvCouponUseTime.setText(DateUtils.formatDate(coupon.getFormatted_start_date(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd") + "~" + DateUtils.formatDate(coupon.getFormatted_end_date(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd"));
		// A fresh click listener is set on each bind so the captured position matches the coupon
		// now shown in a recycled row. Clicks do nothing while no listener is set.
		holder.llCouponUseNow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onUseNow(v, position);
				}
			}
		});

		return convertView;
	}

	/**
	 * The click handlers read this field when clicked, so rows already on screen pick up a
	 * replaced or cleared listener.
	 */
	public void setListener(OnUseNowListener listener) {
		this.listener = listener;
	}

	public interface OnUseNowListener {
		void onUseNow(View view, int position);
	}

	/**
	 * ArrayList.get throws IndexOutOfBoundsException for positions outside 0 to getCount() - 1.
	 */
	public TelnoTix_COUPON getCoupon(int position) {
		return coupons.get(position);
	}

	/**
	 * The constructor fills these fields through ButterKnife.bind. They must stay non-private so
	 * the binder can assign them.
	 */
	static class ViewHolder {
		@BindView(R.id.tv_coupon_title)
		TextView tvCouponTitle;
		@BindView(R.id.tv_coupon_account_unit)
		TextView tvCouponAccountUnit;
		@BindView(R.id.tv_coupon_account)
		TextView tvCouponAccount;
		@BindView(R.id.ll_coupon_account)
		LinearLayout llCouponAccount;
		@BindView(R.id.tv_coupon_type)
		TextView tvCouponType;
		@BindView(R.id.tv_coupon_type_explain)
		TextView tvCouponTypeExplain;
		@BindView(R.id.tv_coupon_use_prerequisite)
		TextView tvCouponUsePrerequisite;
		@BindView(R.id.tv_coupon_event_name)
		TextView tvCouponEventName;
		@BindView(R.id.tv_coupon_use_range)
		TextView tvCouponUseRange;
		@BindView(R.id.tv_coupon_use_time)
		TextView tvCouponUseTime;
		@BindView(R.id.tv_coupon_use_now)
		TextView tvCouponUseNow;
		@BindView(R.id.ll_coupon_use_now)
		LinearLayout llCouponUseNow;
		@BindView(R.id.fl_coupon_item)
		FrameLayout flCouponItem;
		@BindView(R.id.bottom_view)
		View bottomView;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
