/*
 * Shows a list of coupons that can no longer be used, one row per coupon, with the same status
 * mark on every row. getView reuses a recycled row when given one, reading its holder from the
 * view tag, and otherwise inflates the row layout and binds a new holder. Each call then resets
 * every varying part of the row (last-row spacer, status stamp and caption, title versus amount,
 * and the text lines), because a recycled row still shows the previous coupon's values. The coupon
 * list is the caller's own list object, so changes to it appear once the adapter is told the data
 * changed.
 */
package com.telnotix.hamster.coupon.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.hamster.coupon.model.TelnoTix_COUPON;
import com.telnotix.util.DateUtils;
import com.ecmoban.android.shengtaiquanjing.R;

import java.util.ArrayList;

/**
 * 我的优惠券 失效优惠券适配器
 */

public class TelnoTixCouponDisableListAdapter extends BaseAdapter{

    /**
     * Used only to get a LayoutInflater when a new row must be created.
     */
    private Context context;
    /**
     * The empty list is replaced by the constructor argument; a null argument would make getCount
     * throw.
     */
    private ArrayList<TelnoTix_COUPON> coupons = new ArrayList<>();

    /**
     * One value for the whole list: "used", "expired", or anything else for no stamp; it must not
     * be null because getView switches on it.
     */
    private String status;

    public TelnoTixCouponDisableListAdapter(Context context, ArrayList<TelnoTix_COUPON> coupons,String status) {
        this.context = context;
        this.coupons = coupons;
        this.status = status;

    }
    @Override
    public int getCount() {
        return coupons.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a number outside 0 to getCount()-1.
     */
    public TelnoTix_COUPON getCoupon(int number) {
        return coupons.get(number);
    }

    @Override
    public Object getItem(int position) {
        return getCoupon(position);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id, so ids are not stable when coupons are inserted or
        // removed.
        return i;
    }

    /**
     * Rows are inflated with a null parent, which is what the suppressed lint warning flags; the
     * row root's layout_ attributes are then not applied by a parent.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        final TelnoTix_COUPON coupon = coupons.get(position);

        // Only a fresh inflate creates a holder; the tag is how a recycled row hands its holder
        // back on the next call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_disable_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 判断是否是最后一项
        if (position == coupons.size() -1){
            holder.bottomView.setVisibility(View.VISIBLE);
        } else {
            holder.bottomView.setVisibility(View.GONE);
        }

        // Example: status "expired" sets the over-limit stamp and its vertical caption; an unknown
        // status hides the stamp and blanks the caption so a recycled row loses its old mark.
        switch (status){
            case "used":
                holder.ivCouponStatus.setImageResource(R.drawable.icon_coupon_used);
                holder.ivCouponStatus.setVisibility(View.VISIBLE);
                holder.tvCouponUseNow.setText(R.string.coupon_used_vertical);
                break;
            case "expired":
                holder.ivCouponStatus.setImageResource(R.drawable.icon_coupon_over_limit);
                holder.ivCouponStatus.setVisibility(View.VISIBLE);
                holder.tvCouponUseNow.setText(R.string.coupon_over_limit_vertical);
                break;
            default:
                holder.ivCouponStatus.setVisibility(View.GONE);
                holder.tvCouponUseNow.setText("");
                break;
        }

        // type = register || freeship
        if (coupon.getCoupon_type().equals("register") || coupon.getCoupon_type().equals("freeship")){
            holder.llCouponAccount.setVisibility(View.GONE);
            holder.tvCouponTitle.setVisibility(View.VISIBLE);
            switch (coupon.getCoupon_type()){
                // 注册账号优惠券
                case "register":
                    holder.tvCouponTitle.setText(R.string.coupon_type_register);
                    break;
                // 免配送费优惠券
                case "freeship":
                    holder.tvCouponTitle.setText(R.string.coupon_type_freeship);
                    break;
                default:
                    holder.tvCouponTitle.setText(coupon.getCoupon_type_name());
                    break;
            }

        }else {
            holder.llCouponAccount.setVisibility(View.VISIBLE);
            holder.tvCouponTitle.setVisibility(View.GONE);
            // The (int) cast drops any fraction toward zero, so a money value of 9.9 is shown as
            // 9.
            holder.tvCouponAccount.setText(String.valueOf((int) coupon.getCoupon_money()));
        }
        holder.tvCouponType.setText(coupon.getCoupon_type_name());
        holder.tvCouponUsePrerequisite.setText(coupon.getLabel_request_amount());
        holder.tvCouponEventName.setText(coupon.getCoupon_name());
        // Wraps the use range in fixed prefix and suffix text; a null range would appear as the
        // word null.
        holder.tvCouponUseRange.setText("限 "+ coupon.getUse_range() + "使用");
        // Each date goes to DateUtils.formatDate with the pattern yyyy-MM-dd HH:mm:ss and the
        // day-only pattern yyyy.MM.dd, and the two results are joined with ~ as start~end.
        holder.tvCouponUseTime.setText(DateUtils.formatDate(coupon.getFormatted_start_date(),"yyyy-MM-dd HH:mm:ss","yyyy.MM.dd") + "~"
                + DateUtils.formatDate(coupon.getFormatted_end_date(),"yyyy-MM-dd HH:mm:ss","yyyy.MM.dd"));

        return convertView;
    }

    /**
     * Caches the row's views so recycled rows skip the lookups; the constructor fills every
     * annotated field through ButterKnife.
     */
    static class ViewHolder{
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
        @BindView(R.id.bottom_view)
        View bottomView;
        @BindView(R.id.iv_coupon_status)
        ImageView ivCouponStatus;
        @BindView(R.id.fl_coupon_item)
        FrameLayout flCouponItem;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
