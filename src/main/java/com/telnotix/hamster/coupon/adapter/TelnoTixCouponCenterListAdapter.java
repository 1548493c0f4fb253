/*
 * Feeds a ListView with coupon center rows. getView inflates a row once, keeps its child views in
 * a ViewHolder stored as the view's tag, and refills them on every call, so each visibility and
 * text is set in both branches of every test. Shopping coupons whose dates pass the two checks get
 * a one-second CountDownTimer that rewrites the time line. Timers are kept in a SparseArray keyed
 * by the hash code of the row's time TextView, so reusing a row cancels the timer it carried
 * before. cancelTimers stops all stored timers, and taps on the action text reach the listener
 * from setItemClickListener with the row's position.
 */
package com.telnotix.hamster.coupon.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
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

import com.telnotix.component.view.TelnoTixColorArcProgressBar;
import com.telnotix.hamster.coupon.model.TelnoTix_COUPON_CENTER;
import com.telnotix.util.DateUtils;
import com.telnotix.util.TelnoTixTextUtils;
import com.ecmoban.android.shengtaiquanjing.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 领券中心适配器，采用了ViewHolder方式优化ListView
 */
public class TelnoTixCouponCenterListAdapter extends BaseAdapter {
    private ArrayList<TelnoTix_COUPON_CENTER> coupons = new ArrayList<>();
    private Context context;
    private CenterItemClickListener itemClickListener = null;
    /**
     * Maps the hash code of a row's tvCouponUseTime to the timer last started for that row view,
     * so at most one timer per row view is kept.
     */
    private SparseArray<CountDownTimer> countDownTimers;

    public TelnoTixCouponCenterListAdapter(Context context, ArrayList<TelnoTix_COUPON_CENTER> couponList) {// 适配器的构造函数，传入上下文
        this.context = context;
        this.coupons = couponList;
        countDownTimers = new SparseArray<>();
    }

    /**
     * Cancels every stored timer but leaves the entries in the array. A cancelled CountDownTimer
     * gets no more onTick or onFinish calls, so each row keeps whatever text was last set.
     */
    public void cancelTimers() {
        if (countDownTimers != null) {
            int size = countDownTimers.size();
            for (int i = 0; i < size; i++) {
                // Entries are read by key through keyAt, so gaps between the hash-code keys do not
                // matter.
                CountDownTimer countDownTimer = countDownTimers.get(countDownTimers.keyAt(i));
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        }
    }

    @Override
    public int getCount() {// 这个方法返回了Listview需要显示的项数
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {// 获取指定行对应的数据
        return getCoupon(position);
    }

    public TelnoTix_COUPON_CENTER getCoupon(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {// 获取该行的id
        // The ID is the position, so IDs change when items are inserted or removed.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TelnoTix_COUPON_CENTER coupon = coupons.get(position);

        final ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent, so the root layout's own layout parameters are dropped;
            // the SuppressLint covers that warning.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_center_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //是否是最后item,分割线的问题
        if (position == coupons.size() - 1) {
            viewHolder.bottomView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottomView.setVisibility(View.GONE);
        }


        // The coupon type must not be null. Register and freeship coupons show a title in place of
        // the amount and hide the type explanation. Other types show the amount, and only shopping
        // shows the explanation.
        if (coupon.getCoupon_type().equals("register")
                || coupon.getCoupon_type().equals("freeship")) {//注册券或包邮券
            viewHolder.llCouponAccount.setVisibility(View.GONE);
            viewHolder.tvCouponTitle.setVisibility(View.VISIBLE);
            viewHolder.tvCouponTypeExplain.setVisibility(View.GONE);
            switch (coupon.getCoupon_type()) {
                case "register":
                    viewHolder.tvCouponTitle.setText(R.string.coupon_type_register);
                    break;
                case "freeship":
                    viewHolder.tvCouponTitle.setText(R.string.coupon_type_freeship);
                    break;
                default:
                    viewHolder.tvCouponTitle.setText(coupon.getCoupon_type_name());
                    break;
            }
        } else {
            if (coupon.getCoupon_type().equals("shopping")) {
                viewHolder.tvCouponTypeExplain.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvCouponTypeExplain.setVisibility(View.GONE);
            }
            viewHolder.llCouponAccount.setVisibility(View.VISIBLE);
            viewHolder.tvCouponTitle.setVisibility(View.GONE);
            // The int cast truncates, so 12.5 shows as 12.
            viewHolder.tvCouponAccount.setText(String.valueOf((int)coupon.getCoupon_money()));
        }
        viewHolder.tvCouponType.setText(coupon.getCoupon_type_name());
        viewHolder.tvCouponUsePrerequisite.setText(coupon.getLabel_request_amount());
        viewHolder.tvCouponEventName.setText(coupon.getCoupon_name());
        viewHolder.tvCouponUseRange.setText("限 " + coupon.getAvailable_store() + "使用");

        // Before any new content is set, the countdown this row view ran for its previous item is
        // stopped; otherwise it would keep overwriting the time line with that item's countdown.
        CountDownTimer tempTimer = countDownTimers.get(viewHolder.tvCouponUseTime.hashCode());
        if (tempTimer != null) {
            tempTimer.cancel();
        }
        // Both comparisons use the same current-time string, so they judge one instant. A
        // countdown starts only when both results are zero or more and the type is shopping;
        // otherwise the static date range is shown.
        String nowTimeStr = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
        int nowVsStart = DateUtils.compareDate(nowTimeStr, coupon.getFormatted_start_date(), "yyyy-MM-dd HH:mm:ss");
        int endVsNow = DateUtils.compareDate(coupon.getFormatted_end_date(), nowTimeStr, "yyyy-MM-dd HH:mm:ss");
        if (nowVsStart >= 0 && endVsNow >= 0 && coupon.getCoupon_type().equals("shopping")) {
            // The end date is in seconds and is scaled to milliseconds before the current time is
            // subtracted. For an end 90 seconds away this gives about 90000 ms, ticked once every
            // 1000 ms.
            long totalMillis = coupon.getEnd_date() * 1000L - System.currentTimeMillis();
            CountDownTimer countDownTimer = new CountDownTimer(totalMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // 0=天, 1=时, 2=分, 3=秒
                    String timeText = "剩余时间：" + DateUtils.getTimePart(millisUntilFinished, 0)
                            + "天" + DateUtils.getTimePart(millisUntilFinished, 1)
                            + "时" + DateUtils.getTimePart(millisUntilFinished, 2)
                            + "分" + DateUtils.getTimePart(millisUntilFinished, 3) + "秒";
                    SpannableString ss = new SpannableString(timeText);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.coupon_red));
                    // Index 5 skips the five-character prefix 剩余时间：, so only the rest of the
                    // string is colored red.
                    ss.setSpan(foregroundColorSpan, 5, timeText.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.tvCouponUseTime.setText(ss);
                }

                @Override
                public void onFinish() {
                    viewHolder.tvCouponUseTime.setText(DateUtils.formatDate(coupon.getFormatted_start_date(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd") +
                            "~" + DateUtils.formatDate(coupon.getFormatted_end_date(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd"));
                }
            };
            countDownTimer.start();
            // Stored under the same key read above, so the next getView for this row view finds
            // the timer and cancels it.
            countDownTimers.put(viewHolder.tvCouponUseTime.hashCode(), countDownTimer);
        } else {
            viewHolder.tvCouponUseTime.setText(DateUtils.formatDate(coupon.getFormatted_start_date(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd") +
                    "~" + DateUtils.formatDate(coupon.getFormatted_end_date(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd"));
        }
        // Shopping coupons always show the remaining percent with the use-now label; for other
        // types this depends on whether the coupon was received.
        if (coupon.getCoupon_type().equals("shopping")) {
            viewHolder.tvCouponUseNow.setText(R.string.use_coupon_now);
            viewHolder.tvCouponRemainNum.setVisibility(View.VISIBLE);
            viewHolder.capbCoupon.setVisibility(View.VISIBLE);
            viewHolder.ivCouponStatus.setVisibility(View.INVISIBLE);
            // The percent shows as a plain number with no trailing zeros or dot: "100.0" as 100,
            // "66.67" as 66.67.
            String numStr = new DecimalFormat("0.##").format(TelnoTixTextUtils.parseFloat(coupon.getLeft_percent()));
            // The label and the percent are split over two lines.
            viewHolder.tvCouponRemainNum.setText(context.getResources().getString(R.string.remain_coupon) + "\n" + numStr + "%");
            // The progress bar gets the same parsed value.
            viewHolder.capbCoupon.setCurrentValues(TelnoTixTextUtils.parseFloat(coupon.getLeft_percent()));
        } else {
            // Zero shows the receive label with the remaining percent. Any other value hides the
            // percent and progress bar and shows the status image with the use-now label;
            // INVISIBLE keeps their space, so the layout does not shift.
            if (coupon.getWhether_receive() == 0) {//未领取
                viewHolder.tvCouponUseNow.setText(R.string.receive_coupon_now);
                viewHolder.tvCouponRemainNum.setVisibility(View.VISIBLE);
                viewHolder.capbCoupon.setVisibility(View.VISIBLE);
                viewHolder.ivCouponStatus.setVisibility(View.INVISIBLE);
                String numStr = new DecimalFormat("0.##").format(TelnoTixTextUtils.parseFloat(coupon.getLeft_percent()));
                viewHolder.tvCouponRemainNum.setText(context.getResources().getString(R.string.remain_coupon) + "\n" + numStr + "%");
                viewHolder.capbCoupon.setCurrentValues(TelnoTixTextUtils.parseFloat(coupon.getLeft_percent()));
            } else {//已领取
                viewHolder.tvCouponRemainNum.setVisibility(View.INVISIBLE);
                viewHolder.capbCoupon.setVisibility(View.INVISIBLE);
                viewHolder.ivCouponStatus.setVisibility(View.VISIBLE);
                viewHolder.tvCouponUseNow.setText(R.string.use_coupon_now);
            }
        }
        // A new listener is attached on every call so that a recycled row reports its current
        // position. The listener is read at click time, so it may be set after rows are shown.
        viewHolder.tvCouponUseNow.setOnClickListener(new View.OnClickListener() {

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
        @BindView(R.id.capb_coupon)
        TelnoTixColorArcProgressBar capbCoupon;
        @BindView(R.id.tv_coupon_remain_num)
        TextView tvCouponRemainNum;
        @BindView(R.id.tv_coupon_use_now)
        TextView tvCouponUseNow;
        @BindView(R.id.fl_coupon_item)
        FrameLayout flCouponItem;
        @BindView(R.id.iv_coupon_status)
        ImageView ivCouponStatus;
        @BindView(R.id.bottom_view)
        View bottomView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface CenterItemClickListener {
        void onItemClick(View view, int pos);
    }

    public void setItemClickListener(CenterItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
