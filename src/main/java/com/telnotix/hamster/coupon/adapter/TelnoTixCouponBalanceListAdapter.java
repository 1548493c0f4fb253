/*
 * Feeds a ListView with coupon balance rows, and every adapter method reads the list handed to the
 * constructor. getView inflates a row once, caches its child views in a ViewHolder stored as the
 * view's tag, and refills them for the row's position on every call. Because rows are recycled,
 * each visibility and text is set on every pass in both branches of each test. Taps on a row's
 * frame go, with the position, to the listener set through setItemClickListener. That listener is
 * read at click time, so it can be set or replaced after rows are shown.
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

import com.telnotix.hamster.coupon.model.TelnoTix_COUPON_BALANCE;
import com.telnotix.util.DateUtils;
import com.ecmoban.android.shengtaiquanjing.R;

import java.util.ArrayList;

/**
 * 卡券余额列表适配器，采用了ViewHolder方式优化ListView
 */
public class TelnoTixCouponBalanceListAdapter extends BaseAdapter {
    private ArrayList<TelnoTix_COUPON_BALANCE> balances = new ArrayList<>();
    private Context context;
    private BalanceItemClickListener itemClickListener = null;

    /**
     * Keeps the caller's list itself rather than a copy, replacing the empty default list. The
     * list must not be null, and later edits to it appear once the ListView is told the data
     * changed.
     */
    public TelnoTixCouponBalanceListAdapter(Context context, ArrayList<TelnoTix_COUPON_BALANCE> balanceList) {// 适配器的构造函数，传入上下文
        this.context = context;
        this.balances = balanceList;
    }

    @Override
    public int getCount() {// 这个方法返回了Listview需要显示的项数
        return balances.size();
    }

    @Override
    public Object getItem(int position) {// 获取指定行对应的数据
        return getBalance(position);
    }

    public TelnoTix_COUPON_BALANCE getBalance(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
        return balances.get(position);
    }

    @Override
    public long getItemId(int position) {// 获取该行的id
        // The ID is just the position, so IDs shift when items are inserted or removed.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TelnoTix_COUPON_BALANCE balance = balances.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with no parent drops the root layout's own layout parameters; the
            // SuppressLint above silences the warning for this.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_balance_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //是否是最后item,分割线的问题
        if (position == balances.size() - 1) {
            viewHolder.bottomView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottomView.setVisibility(View.GONE);
        }

        if (balance.is_selected()) {
            viewHolder.ivCouponSelect.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivCouponSelect.setVisibility(View.GONE);
        }

        // The coupon type must not be null or this throws. Register and freeship coupons show a
        // text title in place of an amount, while all other types show the amount block.
        if (balance.getCoupon_type().equals("register")
                || balance.getCoupon_type().equals("freeship")) {//注册券或包邮券
            viewHolder.llCouponAccount.setVisibility(View.GONE);
            viewHolder.tvCouponTitle.setVisibility(View.VISIBLE);
            switch (balance.getCoupon_type()) {
                case "register":
                    viewHolder.tvCouponTitle.setText(R.string.coupon_type_register);
                    break;
                case "freeship":
                    viewHolder.tvCouponTitle.setText(R.string.coupon_type_freeship);
                    break;
                default:
                    viewHolder.tvCouponTitle.setText(balance.getCoupon_type_name());
                    break;
            }
        } else {
            viewHolder.llCouponAccount.setVisibility(View.VISIBLE);
            viewHolder.tvCouponTitle.setVisibility(View.GONE);
            // The cast drops the fraction, so an amount of 9.99 displays as 9.
            viewHolder.tvCouponAccount.setText(String.valueOf((int)balance.getCoupon_money()));
        }
        viewHolder.tvCouponUsePrerequisite.setText(balance.getLabel_request_amount());
        viewHolder.tvCouponEventName.setText(balance.getCoupon_name());
        viewHolder.tvCouponUseRange.setText("限 " + balance.getAvailable_store() + "使用");
        // Both dates are parsed with the long pattern, reformatted to the dotted day pattern and
        // joined by a tilde.
        viewHolder.tvCouponUseTime.setText(DateUtils.formatDate(balance.getFormatted_start_date(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd") +
                "~" + DateUtils.formatDate(balance.getFormatted_end_date(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd"));

        // A new listener is attached on each call so that a recycled row reports its current
        // position, not the one it was first created for.
        viewHolder.flCouponItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the row's child views; ButterKnife fills each annotated field from the row view in the
     * constructor.
     */
    static class ViewHolder {
        @BindView(R.id.tv_coupon_title)
        TextView tvCouponTitle;
        @BindView(R.id.tv_coupon_account)
        TextView tvCouponAccount;
        @BindView(R.id.ll_coupon_account)
        LinearLayout llCouponAccount;
        @BindView(R.id.tv_coupon_use_prerequisite)
        TextView tvCouponUsePrerequisite;
        @BindView(R.id.tv_coupon_event_name)
        TextView tvCouponEventName;
        @BindView(R.id.tv_coupon_use_range)
        TextView tvCouponUseRange;
        @BindView(R.id.tv_coupon_use_time)
        TextView tvCouponUseTime;
        @BindView(R.id.iv_coupon_select)
        ImageView ivCouponSelect;
        @BindView(R.id.fl_coupon_item)
        FrameLayout flCouponItem;
        @BindView(R.id.bottom_view)
        View bottomView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface BalanceItemClickListener {
        void onItemClick(View view, int pos);
    }

    public void setItemClickListener(BalanceItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
