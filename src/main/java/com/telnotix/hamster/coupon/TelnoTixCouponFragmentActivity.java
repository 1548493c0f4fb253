/*
 * Shows the user's own coupons in three tabs and links to the coupon center. onCreate binds the
 * views, sets up the top bar and tabs, then calls selectTab(0); afterwards, the tab listener calls
 * selectTab. selectTab hides all fragments made so far. It adds the chosen tab's fragment on its
 * first visit, or shows and refreshes it later. It stores the tab index in currentIndex and the
 * tab's key in couponType. Tapping fl_to_coupon_center opens the coupon center for a result, and a
 * successful return reselects the stored tab, which refreshes it.
 */
package com.telnotix.hamster.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.activity.TelnoTixBaseFragmentActivity;
import com.telnotix.hamster.coupon.fragment.TelnoTixCouponDisableListFragment;
import com.telnotix.hamster.coupon.fragment.TelnoTixCouponListFragment;
import com.ecmoban.android.shengtaiquanjing.R;

public class TelnoTixCouponFragmentActivity extends TelnoTixBaseFragmentActivity {

    @BindView(R.id.topview_coupon)
    TelnoTixTopView topviewCoupon;
    @BindView(R.id.tl_coupon_list)
    TabLayout tlCouponList;

    private FragmentManager fragmentManager;
    /**
     * Tab 0 uses a TelnoTixCouponListFragment, while tabs 1 and 2 each get their own
     * TelnoTixCouponDisableListFragment instance.
     */
    private TelnoTixCouponListFragment listFragment;
    private TelnoTixCouponDisableListFragment usedFragment;
    private TelnoTixCouponDisableListFragment expiredFragment;

    /**
     * Key of the latest selected tab: one of unuse, used or expired once selectTab has run with
     * index 0 to 2, and empty before that.
     */
    public String couponType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No saved fragments are restored: selectTab adds the tabs' fragments anew, as the fields start null.
        super.onCreate(null);
        setContentView(R.layout.fragact_coupon_list);
        ButterKnife.bind(this);
        fragmentManager = getSupportFragmentManager();

        initTabs();
        selectTab(0);
    }

    private void initTabs() {
        topviewCoupon.setTitleText(R.string.my_coupon);
        topviewCoupon.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tlCouponList.addTab(tlCouponList.newTab().setText(appContext.getString(R.string.coupon_use_enable)));
        tlCouponList.addTab(tlCouponList.newTab().setText(appContext.getString(R.string.coupon_used)));
        tlCouponList.addTab(tlCouponList.newTab().setText(appContext.getString(R.string.coupon_over_limit)));

        tlCouponList.setTabMode(TabLayout.MODE_FIXED);

        tlCouponList.setTabTextColors(getResources().getColor(R.color.new_textColor), getResources().getColor(R.color.coupon_red));

        tlCouponList.setSelectedTabIndicatorColor(getResources().getColor(R.color.coupon_red));

        // Attached after the tabs are added, so the automatic selection of the first tab is not
        // seen here, and onCreate selects tab 0 explicitly. Reselecting the current tab does
        // nothing.
        tlCouponList.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Remembered so onActivityResult can reselect the same tab; it is stored even for an index
     * with no matching case.
     */
    private int currentIndex;
    public void selectTab(int index) {
        currentIndex = index;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Only fragments created so far are hidden; a tab never visited has a null field and
        // nothing in the container yet.
        if (listFragment != null)
            fragmentTransaction.hide(listFragment);
        if (usedFragment != null)
            fragmentTransaction.hide(usedFragment);
        if (expiredFragment != null)
            fragmentTransaction.hide(expiredFragment);


        switch (index){
            case 0:
                couponType = "unuse";
                if (listFragment == null) {
                    listFragment = new TelnoTixCouponListFragment();
                    fragmentTransaction.add(R.id.fl_contain, listFragment);
                } else {
                    fragmentTransaction.show(listFragment);
                    // On a revisit the fragment instance is reused and refreshed, and refresh runs
                    // before the queued show takes effect.
                    listFragment.refresh();
                }
                break;
            case 1:
                couponType = "used";
                if (usedFragment == null) {
                    usedFragment = new TelnoTixCouponDisableListFragment();
                    fragmentTransaction.add(R.id.fl_contain, usedFragment);
                } else {
                    fragmentTransaction.show(usedFragment);
                    usedFragment.refresh();
                }
                break;
            case 2:
                couponType = "expired";
                if (expiredFragment == null) {
                    expiredFragment = new TelnoTixCouponDisableListFragment();
                    fragmentTransaction.add(R.id.fl_contain, expiredFragment);
                } else {
                    fragmentTransaction.show(expiredFragment);
                    expiredFragment.refresh();
                }
                break;
        }

        // commit queues the transaction, so a newly added fragment is created after selectTab
        // returns, with couponType already set.
        fragmentTransaction.commit();
    }

    @OnClick(R.id.fl_to_coupon_center)
    public void onClick() {
        Intent intent = new Intent(TelnoTixCouponFragmentActivity.this, TelnoTixCouponCenterFragmentActivity.class);
        // Request code 101 is the one onActivityResult checks. Any other code, or a result other
        // than RESULT_OK, leaves the tabs untouched.
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload the current tab after returning from the coupon center
        if (requestCode ==101 && resultCode == RESULT_OK) {
            selectTab(currentIndex);
        }
    }
}
