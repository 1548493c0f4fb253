/*
 * Base class for the coupon center's fragments. onCreate stores the host activity, its application
 * object and its resources in public fields for subclasses to use, and both launch methods add a
 * push-right transition after each start.
 */
package com.telnotix.hamster.coupon.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.telnotix.hamster.coupon.TelnoTixCouponCenterFragmentActivity;
import com.ecmoban.android.shengtaiquanjing.TelnoTixApplication;
import com.ecmoban.android.shengtaiquanjing.R;

/**
 * the Base of fragment
 */
public class TelnoTixBaseCouponCenterFragment extends Fragment {
    public TelnoTixCouponCenterFragmentActivity activity;
    public TelnoTixApplication app;
    public Resources resources;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a TelnoTixCouponCenterFragmentActivity host works here; any other host makes this
        // cast throw ClassCastException.
        activity = (TelnoTixCouponCenterFragmentActivity) getActivity();
        app = (TelnoTixApplication) activity.getApplication();
        resources = activity.getResources();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // This is called right after the start so that it replaces the default animation of the
        // screen being opened.
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
