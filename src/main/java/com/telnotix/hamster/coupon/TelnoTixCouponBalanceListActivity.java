/*
 * Shows a list of coupon balances passed in by the caller and reports the user's choice back
 * through the activity result. onCreate reads the list and the current coupon from the intent,
 * toggles the empty view, and hands both to a CouponSelection before building the top bar and
 * list. Each tap flips the tapped item through CouponSelection, rewrites the result and redraws
 * the list. The result reaches the caller when the activity finishes, for instance through the
 * back arrow.
 */
package com.telnotix.hamster.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.view.TelnoTixErrorView;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.coupon.adapter.TelnoTixCouponBalanceListAdapter;
import com.telnotix.hamster.coupon.helper.CouponSelection;
import com.telnotix.hamster.coupon.model.TelnoTix_COUPON_BALANCE;
import com.ecmoban.android.shengtaiquanjing.R;

import java.util.ArrayList;

public class TelnoTixCouponBalanceListActivity extends BaseActivity {

    @BindView(R.id.topview_coupon)
    TelnoTixTopView topviewCoupon;
    @BindView(R.id.lv_coupon_list)
    ListView lvCouponList;
    @BindView(R.id.null_pager)
    TelnoTixErrorView nullPager;

    private TelnoTixCouponBalanceListAdapter balanceAdapter;
    private ArrayList<TelnoTix_COUPON_BALANCE> couponList = new ArrayList<TelnoTix_COUPON_BALANCE>();
    private TelnoTix_COUPON_BALANCE coupon = new TelnoTix_COUPON_BALANCE();
    private CouponSelection couponSelection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_coupon_balance_list);

        ButterKnife.bind(this);
        // Either extra may be absent, which leaves couponList or coupon null and replaces the
        // initial values of these fields.
        couponList = (ArrayList<TelnoTix_COUPON_BALANCE>) getIntent().getSerializableExtra("coupon_list");
        coupon = (TelnoTix_COUPON_BALANCE) getIntent().getSerializableExtra("coupon");

        // This must run before couponSelection.init, because it swaps a null list for an empty
        // one, so init never receives a null list.
        updateEmptyView();

        couponSelection = new CouponSelection();
        couponSelection.init(couponList, coupon);

        initTopView();
    }

    private void initTopView() {
        topviewCoupon.setTitleText(R.string.coupon);
        topviewCoupon.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initListView();
    }

    private void initListView() {
        // The rows come from couponSelection.selectedCoupons, not from couponList directly.
        balanceAdapter = new TelnoTixCouponBalanceListAdapter(this, couponSelection.selectedCoupons);
        lvCouponList.setAdapter(balanceAdapter);
        balanceAdapter.setItemClickListener(new TelnoTixCouponBalanceListAdapter.BalanceItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                // The requested state is the inverse of the item's current flag. returnBalance
                // then reads is_selected again, so the result reflects the flag as updateSelection
                // left it.
                couponSelection.updateSelection(balanceAdapter.getBalance(position), !balanceAdapter.getBalance(position).is_selected());

                // 返回结果给上个界面
                returnBalance(balanceAdapter.getBalance(position), balanceAdapter.getBalance(position).is_selected());
                balanceAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Each call replaces the previous result, so only the last tap counts. When the item ends up
     * unselected, the intent carries no coupon extra.
     */
    private void returnBalance(TelnoTix_COUPON_BALANCE coupon, boolean selected) {
        Intent intent = new Intent();
        if (selected) {
            intent.putExtra("coupon", coupon);
        }

        this.setResult(RESULT_OK, intent);
    }

    /**
     * Shows the list when there is at least one balance and the null pager otherwise.
     */
    private void updateEmptyView() {
        if (couponList == null || couponList.size() == 0) {
            couponList = new ArrayList<>();
            lvCouponList.setVisibility(View.GONE);
            nullPager.setVisibility(View.VISIBLE);
        } else {
            lvCouponList.setVisibility(View.VISIBLE);
            nullPager.setVisibility(View.GONE);
        }
    }
}
