/*
 * Lists coupon-goods entries as rows that show either a type title or an amount, a spending
 * condition, a validity range and a use-now button. getView reuses recycled rows through the
 * holder stored in the view tag, then rewrites every varying part for the current position. Clicks
 * on the use-now area go to a single optional listener set through setOnUseNowClickListener and
 * receive the clicked view and the row position; with no listener set, clicks do nothing. The
 * goods list is the caller's list object, not a copy.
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

import com.telnotix.hamster.coupon.model.TelnoTix_COUPON_GOODS;
import com.telnotix.util.DateUtils;
import com.ecmoban.android.shengtaiquanjing.R;

import java.util.ArrayList;

/**
 * 再优惠页 商品属性列表
 */

public class TelnoTixCouponGoodsDetailAdapter extends BaseAdapter{
    /**
     * Only used to inflate new rows.
     */
    private Context context;
    private ArrayList<TelnoTix_COUPON_GOODS> goods = new ArrayList<>();
    /**
     * Null until a listener is set; it is read at click time, so setting it after rows are shown
     * still works.
     */
    private OnUseNowClickListener clickListener = null;

    /**
     * Receives the tapped use-now view and the row position, which the caller can pass to
     * getGoods.
     */
    public interface OnUseNowClickListener{
        void onUseNowClick(View v,int position);
    }

    /**
     * Keeps the caller's list by reference; a null list makes getCount throw.
     */
    public TelnoTixCouponGoodsDetailAdapter(Context context, ArrayList<TelnoTix_COUPON_GOODS> goods) {
        this.context = context;
        this.goods = goods;
    }
    @Override
    public int getCount() {
        return goods.size();
    }

    public TelnoTix_COUPON_GOODS getGoods(int number) {
        // Throws IndexOutOfBoundsException for a number outside 0 to getCount()-1.
        return goods.get(number);
    }

    @Override
    public Object getItem(int position) {
        return getGoods(position);
    }

    @Override
    public long getItemId(int i) {
        // Position is used as the id, so ids shift when entries are inserted or removed.
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        final TelnoTix_COUPON_GOODS couponGoods = goods.get(position);

        // A new holder is made only with a fresh inflate; recycled rows return theirs through the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_goods_detail_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // type = register || freeship
        if (couponGoods.getCoupon_type().equals("register") || couponGoods.getCoupon_type().equals("freeship")){
            holder.llCouponAccount.setVisibility(View.GONE);
            holder.tvCouponTitle.setVisibility(View.VISIBLE);
            switch (couponGoods.getCoupon_type()){
                // 注册账号优惠券
                case "register":
                    holder.tvCouponTitle.setText(R.string.coupon_type_register);
                    break;
                // 免配送费优惠券
                case "freeship":
                    holder.tvCouponTitle.setText(R.string.coupon_type_freeship);
                    break;
                default:
                    holder.tvCouponTitle.setText(couponGoods.getCoupon_type_name());
                    break;
            }

        } else {
            holder.llCouponAccount.setVisibility(View.VISIBLE);
            holder.tvCouponTitle.setVisibility(View.GONE);
            // Casting to int drops the fraction, so 9.9 shows as 9.
            holder.tvCouponAccount.setText(String.valueOf((int) couponGoods.getCoupon_money()));
        }

        holder.tvCouponUsePrerequisite.setText(couponGoods.getLabel_request_amount());
        // Both dates go through DateUtils.formatDate with the same pattern pair as the disabled
        // list and are joined with ~.
        holder.tvCouponUseTime.setText(DateUtils.formatDate(couponGoods.getFormatted_start_date(),"yyyy-MM-dd HH:mm:ss","yyyy.MM.dd") + "~"
                + DateUtils.formatDate(couponGoods.getFormatted_end_date(),"yyyy-MM-dd HH:mm:ss","yyyy.MM.dd"));
        // A new click listener is attached on every bind so the captured position matches this
        // row; a recycled row's old listener, holding its former position, is replaced.
        holder.llCouponUseNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击立即使用
                if (clickListener != null){
                    clickListener.onUseNowClick(v,position);
                }

            }
        });
        return convertView;
    }

    /**
     * Replaces any earlier listener; passing null turns use-now clicks off.
     */
    public void setOnUseNowClickListener(OnUseNowClickListener clickListener){
        this.clickListener = clickListener;
    }
    /**
     * Caches the row's views; the constructor fills the annotated fields through ButterKnife.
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
        @BindView(R.id.tv_coupon_use_prerequisite)
        TextView tvCouponUsePrerequisite;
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

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

}
