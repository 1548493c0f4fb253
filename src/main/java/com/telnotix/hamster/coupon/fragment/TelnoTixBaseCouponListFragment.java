/*
 * Base class for the user coupon list fragments. onCreate stores the host
 * TelnoTixCouponFragmentActivity, its application object and its resources in public fields, and
 * both launch methods add a push-right transition after each start. Subclasses read activity in
 * onCreateView, so this onCreate has to run first.
 */
package com.telnotix.hamster.coupon.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telnotix.hamster.coupon.TelnoTixCouponFragmentActivity;
import com.ecmoban.android.shengtaiquanjing.TelnoTixApplication;
import com.ecmoban.android.shengtaiquanjing.R;

/**
 * the Base of fragment
 */
public class TelnoTixBaseCouponListFragment extends Fragment {
    public TelnoTixCouponFragmentActivity activity;
    public TelnoTixApplication app;
    public Resources resources;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hosting activity must be TelnoTixCouponFragmentActivity, otherwise this cast throws and the
        // fields stay null.
        activity = (TelnoTixCouponFragmentActivity) getActivity();
        // getApplication is cast to TelnoTixApplication, so the app must declare that class as its
        // application.
        app = (TelnoTixApplication) activity.getApplication();
        resources = activity.getResources();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // This applies the same transition as startActivity, right after the request, so it
        // replaces the default animation.
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
