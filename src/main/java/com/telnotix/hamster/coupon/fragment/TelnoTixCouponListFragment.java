/*
 * Lists the user's coupons for the host activity's coupon type, and lets each row jump to where
 * its coupon can be used. onCreateView binds the views, creates a CouponRequest that reports to
 * onResponse, connects the adapter to the loader's coupons list and starts the first load.
 * Successful "user/coupons" responses update paging, redraw the list and switch between the list
 * and the empty page. Pull-to-refresh and load-more go through onRefresh and onLoadMore.
 */
package com.telnotix.hamster.coupon.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.network.listener.ResponseListener;
import com.telnotix.component.view.TelnoTixErrorView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.coupon.TelnoTixCouponGoodsActivity;
import com.telnotix.hamster.coupon.adapter.TelnoTixCouponListAdapter;
import com.telnotix.hamster.coupon.model.TelnoTix_COUPON;
import com.telnotix.hamster.coupon.request.CouponRequest;
import com.telnotix.hamster.model.ApiResponse;
import com.telnotix.util.event.TelnoTixEventMessage;
import com.ecmoban.android.shengtaiquanjing.R;

import de.greenrobot.event.EventBus;

public class TelnoTixCouponListFragment extends TelnoTixBaseCouponListFragment implements ResponseListener,TelnoTixXListView.XListViewListener {

    private CouponRequest dataLoader;

    private TelnoTixCouponListAdapter adapter;

    @BindView(R.id.xlv_coupon_list)
    TelnoTixXListView xlvCouponList;

    /*错误页面*/
    @BindView(R.id.coupon_null_pager)
    TelnoTixErrorView couponNullPager;
    /**
     * This field is public, but onCreateView overwrites it with the host activity's value.
     */
    public String couponType="";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_coupon_list, null);
        ButterKnife.bind(this, view);
        initCouponType();
        dataLoader = new CouponRequest(activity);
        dataLoader.addResponseListener(this);
        initListView();
        // The first load and refresh() pass true, while pull-to-refresh passes false.
        dataLoader.loadUserCoupons(couponType, true);
        return view;
    }

    private void initCouponType() {
        couponType=activity.couponType;
    }

    public void refresh() {
        dataLoader.loadUserCoupons(couponType, true);
    }

    private void initListView() {
        xlvCouponList.setPullLoadEnable(false);
        xlvCouponList.setPullRefreshEnable(true);
        xlvCouponList.setXListViewListener(this, 1);
        // The adapter is given the loader's coupons list, and onResponse calls
        // notifyDataSetChanged after each successful load.
        adapter = new TelnoTixCouponListAdapter(activity, dataLoader.coupons);
        adapter.setListener(new TelnoTixCouponListAdapter.OnUseNowListener() {
            @Override
            public void onUseNow(View v, int position) {
                final TelnoTix_COUPON item = adapter.getCoupon(position);
                // Routing is by goods range: "all" opens the main screen, "category" and "part"
                // open the coupon's goods list, and any other value does nothing.
                switch (item.getAvailable_goodsrange()) {
                    case "all":
                        Intent intent = new Intent();
                        intent.setClass(activity, TelnoTixMainActivity.class);
                        // SINGLE_TOP reuses the main activity when it is already on top, instead
                        // of stacking another copy. The event that follows goes to the default
                        // EventBus.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        EventBus.getDefault().post(new TelnoTixEventMessage("ECJIAMAIN_MAIN"));
                        break;
                    case "category":
                    case "part":
                        Intent mIntent = new Intent(activity, TelnoTixCouponGoodsActivity.class);
                        // The goods screen receives the coupon id as the "coupon_id" extra.
                        mIntent.putExtra("coupon_id", item.getCoupon_id());
                        startActivity(mIntent);
                        break;
                }
            }
        });
        xlvCouponList.setAdapter(adapter);
    }

    @Override
    public void onResponse(String urlString, String result, ApiResponse response) {

        switch (urlString) {
            case "user/coupons":
                xlvCouponList.stopRefresh();
                // Both indicators are stopped before the success check, so a failed request still
                // ends them.
                xlvCouponList.stopLoadMore();
                if (response.getSucceed() == 1) {
                    xlvCouponList.setRefreshTime();
                    // Load-more stays on only while the paginated data reports another page, so it
                    // switches off once the last page has loaded.
                    if (dataLoader.hasMore(dataLoader.paginated)) {
                        xlvCouponList.setPullLoadEnable(true);
                    } else {
                        xlvCouponList.setPullLoadEnable(false);
                    }
                    adapter.notifyDataSetChanged();
                    // A failed load skips this step, so the list and the empty page stay as they
                    // were.
                    updateEmptyView();
                }
                break;

        }
    }


    private void updateEmptyView() {
        // Any rows show the list, and zero rows show the empty page.
        if (dataLoader.coupons.size() > 0) {
            xlvCouponList.setVisibility(View.VISIBLE);
            couponNullPager.setVisibility(View.GONE);
        } else {
            xlvCouponList.setVisibility(View.GONE);
            couponNullPager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh(int id) {
        dataLoader.loadUserCoupons(couponType, false);
    }

    @Override
    public void onLoadMore(int id) {
        // This is only reachable after a successful response has enabled pull-load.
        dataLoader.loadMoreUserCoupons(couponType);
    }

}
