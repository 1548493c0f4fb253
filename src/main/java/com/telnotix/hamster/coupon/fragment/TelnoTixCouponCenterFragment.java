/*
 * Shows the coupons the user can still claim for the host activity's coupon type, and handles
 * claiming them. onCreateView binds the views, creates a CouponRequest that reports back to
 * onResponse, connects the adapter to the request's centers list and starts the first load. After
 * each load, onResponse updates paging, the list and the empty page. After a claim, it reloads the
 * list and opens a dialog.
 */
package com.telnotix.hamster.coupon.fragment;

import android.app.Activity;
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
import com.telnotix.hamster.coupon.adapter.TelnoTixCouponCenterListAdapter;
import com.telnotix.hamster.coupon.model.TelnoTix_COUPON_CENTER;
import com.telnotix.hamster.coupon.request.CouponRequest;
import com.telnotix.hamster.coupon.view.TelnoTixCouponDialog;
import com.telnotix.hamster.model.ApiResponse;
import com.telnotix.util.event.TelnoTixEventMessage;
import com.ecmoban.android.shengtaiquanjing.R;

import de.greenrobot.event.EventBus;

public class TelnoTixCouponCenterFragment extends TelnoTixBaseCouponCenterFragment implements ResponseListener, TelnoTixXListView.XListViewListener {
    private CouponRequest dataLoader;

    private TelnoTixCouponCenterListAdapter listAdapter;


    @BindView(R.id.xlv_coupon_list)
    TelnoTixXListView xlvCouponList;

    /*错误页面*/
    @BindView(R.id.coupon_null_pager)
    TelnoTixErrorView couponNullPager;
    private String couponType = "";
    private TelnoTixCouponDialog couponDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_coupon_list, null);
        ButterKnife.bind(this, view);
        // couponType is copied from the host activity once, and every later load uses it.
        initCouponType();
        dataLoader = new CouponRequest(activity);
        dataLoader.addResponseListener(this);
        initListView();
        // The initial load and refresh() pass true, while pull-to-refresh passes false.
        dataLoader.loadAvailableCoupons(couponType, true);
        return view;
    }

    private void initCouponType() {
        couponType = activity.couponType;
    }

    public void refresh() {
        dataLoader.loadAvailableCoupons(couponType, true);
    }

    private void initListView() {
        // Load-more stays off until a successful response reports another page.
        xlvCouponList.setPullLoadEnable(false);
        xlvCouponList.setPullRefreshEnable(true);
        // The id 1 comes back to onRefresh and onLoadMore, which ignore it.
        xlvCouponList.setXListViewListener(this, 1);
        // The adapter is given the loader's centers list, and onResponse calls
        // notifyDataSetChanged after each successful load.
        listAdapter = new TelnoTixCouponCenterListAdapter(activity, dataLoader.centers);
        listAdapter.setItemClickListener(new TelnoTixCouponCenterListAdapter.CenterItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                final TelnoTix_COUPON_CENTER item = listAdapter.getCoupon(position);
                // An item with whether_receive 0 and a type other than "shopping" is claimed, and
                // every other item opens where it can be used. For example, whether_receive 0 with
                // type "shopping" skips the claim and is routed by goods range, and so is any item
                // with whether_receive 1.
                if (!(item.getWhether_receive() == 0 && !item.getCoupon_type().equals("shopping"))) {
                    // A goods range other than "all", "category" or "part" does nothing.
                    switch (item.getAvailable_goodsrange()) {
                        case "all":
                            Intent intent = new Intent();
                            intent.setClass(activity, TelnoTixMainActivity.class);
                            // SINGLE_TOP reuses the main activity when it is already on top,
                            // instead of stacking a new copy. The event that follows goes to the
                            // default EventBus.
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            EventBus.getDefault().post(new TelnoTixEventMessage("ECJIAMAIN_MAIN"));
                            break;
                        case "category":
                        case "part":
                            Intent mIntent = new Intent(activity, TelnoTixCouponGoodsActivity.class);
                            mIntent.putExtra("coupon_id", item.getCoupon_id());
                            startActivity(mIntent);
                            break;
                    }
                } else {
                    // The result of the claim arrives in onResponse under "coupon/user/receive".
                    dataLoader.receiveCoupon(item.getCoupon_id());
                }

            }
        });
        xlvCouponList.setAdapter(listAdapter);
    }

    @Override
    public void onResponse(String urlString, String result, ApiResponse response) {

        switch (urlString) {
            case "coupon/available/coupons":
                // Both indicators are stopped before the success check, so a failed request still
                // ends them.
                xlvCouponList.stopRefresh();
                xlvCouponList.stopLoadMore();
                if (response.getSucceed() == 1) {
                    xlvCouponList.setRefreshTime();
                    // Load-more stays enabled only while the loader's paginated data reports
                    // another page.
                    if (dataLoader.hasMore(dataLoader.paginated)) {
                        xlvCouponList.setPullLoadEnable(true);
                    } else {
                        xlvCouponList.setPullLoadEnable(false);
                    }
                    listAdapter.notifyDataSetChanged();
                    updateEmptyView();
                }
                break;
            case "coupon/user/receive":
                if (response.getSucceed() == 1) {
                    // The list is reloaded so the claimed coupon shows its new state, and the host
                    // activity's result is set to OK.
                    refresh();
                    activity.setResult(Activity.RESULT_OK);
                    couponDialog = new TelnoTixCouponDialog(activity, resources.getString(R.string.coupon_receive_succeed_tips));
                    couponDialog.setType(2);
                    // The negative button only closes the dialog. The positive button also opens
                    // the main screen, the same way an "all" coupon does.
                    couponDialog.setNegativeClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            couponDialog.dismiss();
                        }
                    });
                    couponDialog.setPositiveClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            couponDialog.dismiss();
                            Intent intent = new Intent();
                            intent.setClass(activity, TelnoTixMainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            EventBus.getDefault().post(new TelnoTixEventMessage("ECJIAMAIN_MAIN"));
                        }
                    });
                    couponDialog.show();
                } else {
                    // On failure, the dialog shows the server's error text with one button that
                    // closes it.
                    couponDialog = new TelnoTixCouponDialog(activity, response.getErrorDesc());
                    couponDialog.setType(1);
                    couponDialog.setSingleClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            couponDialog.dismiss();
                        }
                    });
                    couponDialog.show();
                }
                break;

        }
    }

    /**
     * 列表为空时显示空页面
     */
    private void updateEmptyView() {
        // Any rows in centers show the list, and zero rows show the empty page.
        if (dataLoader.centers.size() > 0) {
            xlvCouponList.setVisibility(View.VISIBLE);
            couponNullPager.setVisibility(View.GONE);
        } else {
            xlvCouponList.setVisibility(View.GONE);
            couponNullPager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh(int id) {
        dataLoader.loadAvailableCoupons(couponType, false);
    }

    @Override
    public void onLoadMore(int id) {
        dataLoader.loadMoreAvailableCoupons(couponType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the adapter's timers together with the view stops them once the list is gone.
        if (listAdapter != null)
            listAdapter.cancelTimers();
    }
}
