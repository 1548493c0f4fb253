/*
 * Lists the user's coupons for the host activity's coupon type in a list with no item actions.
 * onCreateView binds the views, creates a CouponRequest that reports to onResponse, gives the
 * adapter the loader's coupons list together with the coupon type, and starts the first load.
 * Responses for "user/coupons" end the indicators and, on success, update paging, the list and the
 * empty page. Pull-to-refresh and load-more go through onRefresh and onLoadMore.
 */
package com.telnotix.hamster.coupon.fragment;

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
import com.telnotix.hamster.coupon.adapter.TelnoTixCouponDisableListAdapter;
import com.telnotix.hamster.coupon.request.CouponRequest;
import com.telnotix.hamster.model.ApiResponse;
import com.ecmoban.android.shengtaiquanjing.R;

public class TelnoTixCouponDisableListFragment extends TelnoTixBaseCouponListFragment implements ResponseListener,TelnoTixXListView.XListViewListener {
    private CouponRequest dataLoader;

    private TelnoTixCouponDisableListAdapter adapter;

    @BindView(R.id.xlv_coupon_list)
    TelnoTixXListView xlvCouponList;

    /*错误页面*/
    @BindView(R.id.coupon_null_pager)
    TelnoTixErrorView couponNullPager;
    /**
     * This field is public, but onCreateView overwrites it with the host activity's value, so any
     * earlier value is lost.
     */
    public String couponType = "";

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
        couponType = activity.couponType;
    }

    public void refresh() {
        dataLoader.loadUserCoupons(couponType, true);
    }

    private void initListView() {
        xlvCouponList.setPullLoadEnable(false);
        xlvCouponList.setPullRefreshEnable(true);
        xlvCouponList.setXListViewListener(this, 1);

        // The adapter also receives couponType, which initCouponType has just set.
        adapter = new TelnoTixCouponDisableListAdapter(activity, dataLoader.coupons, couponType);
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
                    // Load-more starts off in initListView and stays on only while the paginated
                    // data reports another page.
                    if (dataLoader.hasMore(dataLoader.paginated)) {
                        xlvCouponList.setPullLoadEnable(true);
                    } else {
                        xlvCouponList.setPullLoadEnable(false);
                    }
                    adapter.notifyDataSetChanged();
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
