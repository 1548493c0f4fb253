/*
 * Hosts the three tabs of the coupon center, each backed by its own TelnoTixCouponCenterFragment
 * inside the fl_contain container. onCreate binds the views, builds the top bar and tabs, then
 * calls selectTab(0); after that, the tab listener drives selectTab. selectTab hides every
 * fragment created so far. On a tab's first visit it creates and adds that tab's fragment; on
 * later visits it shows and refreshes it. It also records the tab's key in the public couponType
 * field.
 */
package com.telnotix.hamster.coupon;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.activity.TelnoTixBaseFragmentActivity;
import com.telnotix.hamster.coupon.fragment.TelnoTixCouponCenterFragment;
import com.ecmoban.android.shengtaiquanjing.R;

public class TelnoTixCouponCenterFragmentActivity extends TelnoTixBaseFragmentActivity {
    @BindView(R.id.topview_coupon)
    TelnoTixTopView topviewCoupon;
    @BindView(R.id.tl_coupon_list)
    TabLayout tlCouponList;

    private FragmentManager fragmentManager;
    private TelnoTixCouponCenterFragment goodCouponFragment;
    private TelnoTixCouponCenterFragment taskCouponFragment;
    private TelnoTixCouponCenterFragment freeshipCouponFragment;

    /**
     * Holds the key of the most recently selected tab; it starts empty and is set on every
     * selectTab call with index 0 to 2.
     */
    public String couponType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No saved fragments are restored: selectTab adds the tabs' fragments anew, as the fields start null.
        super.onCreate(null);
        setContentView(R.layout.fragact_coupon_center);
        ButterKnife.bind(this);
        fragmentManager = getSupportFragmentManager();
        initTabs();
        selectTab(0);
    }

    private void initTabs() {
        topviewCoupon.setTitleText(R.string.coupon_center);
        topviewCoupon.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        // Tab positions 0, 1 and 2 follow this order of adding and must match the cases in
        // selectTab.
        tlCouponList.addTab(tlCouponList.newTab().setText(appContext.getString(R.string.coupon_market)));
        tlCouponList.addTab(tlCouponList.newTab().setText(appContext.getString(R.string.mission_market)));
        tlCouponList.addTab(tlCouponList.newTab().setText(appContext.getString(R.string.free_shipping_coupon)));

        tlCouponList.setTabMode(TabLayout.MODE_FIXED);

        tlCouponList.setTabTextColors(getResources().getColor(R.color.new_textColor), getResources().getColor(R.color.coupon_red));

        tlCouponList.setSelectedTabIndicatorColor(getResources().getColor(R.color.coupon_red));

        // The listener is attached after the tabs are added, so the automatic selection of the
        // first added tab never reaches selectTab; onCreate calls selectTab(0) itself for that
        // reason.
        tlCouponList.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTab(tab.getPosition());
            }

            // Leaving a tab needs no work because selectTab hides all fragments, and tapping the
            // current tab again does not refresh it.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    public void selectTab(int index) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Hiding every existing fragment first means only the one chosen below is visible after
        // commit, whichever tab was shown before.
        if (goodCouponFragment != null)
            fragmentTransaction.hide(goodCouponFragment);
        if (taskCouponFragment != null)
            fragmentTransaction.hide(taskCouponFragment);
        if (freeshipCouponFragment != null)
            fragmentTransaction.hide(freeshipCouponFragment);

        // An index outside 0 to 2 matches no case, so all fragments stay hidden and couponType
        // keeps its old value.
        switch (index){
            case 0:
                couponType = "good_coupon";
                if (goodCouponFragment == null) {
                    goodCouponFragment = new TelnoTixCouponCenterFragment();
                    fragmentTransaction.add(R.id.fl_contain, goodCouponFragment);
                } else {
                    fragmentTransaction.show(goodCouponFragment);
                    // refresh runs at once, before the fragment manager applies the queued show.
                    goodCouponFragment.refresh();
                }
                break;
            case 1:
                couponType = "task_coupon";
                if (taskCouponFragment == null) {
                    taskCouponFragment = new TelnoTixCouponCenterFragment();
                    fragmentTransaction.add(R.id.fl_contain, taskCouponFragment);
                } else {
                    fragmentTransaction.show(taskCouponFragment);
                    taskCouponFragment.refresh();
                }
                break;
            case 2:
                couponType = "freeship_coupon";
                if (freeshipCouponFragment == null) {
                    freeshipCouponFragment = new TelnoTixCouponCenterFragment();
                    fragmentTransaction.add(R.id.fl_contain, freeshipCouponFragment);
                } else {
                    fragmentTransaction.show(freeshipCouponFragment);
                    freeshipCouponFragment.refresh();
                }
                break;
        }

        // commit schedules the transaction instead of running it. A fragment added here therefore
        // gets its views only after selectTab returns, by which time couponType already holds the
        // new key.
        fragmentTransaction.commit();
    }
}
