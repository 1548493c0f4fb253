/*
 * Binds the list view and the empty-page view of TelnoTixCouponCenterFragment from an inflated
 * layout, and returns an unbinder that clears them again. Each id is looked up as a required view,
 * so a layout that lacks either id fails at bind time instead of leaving a null field. The
 * returned unbinder can be used once.
 */
package com.telnotix.hamster.coupon.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixErrorView;
import com.telnotix.component.view.TelnoTixXListView;
import com.ecmoban.android.shengtaiquanjing.R;

public class TelnoTixCouponCenterFragment$$ViewBinder<T extends TelnoTixCouponCenterFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created before the lookups and only holds the target until unbind.
        CouponCenterUnbinder<T> unbinder = createUnbinder(target);
        target.xlvCouponList = finder.castView(finder.findRequiredView(source, R.id.xlv_coupon_list, "field 'xlvCouponList'"), R.id.xlv_coupon_list, "field 'xlvCouponList'");
        target.couponNullPager = finder.castView(finder.findRequiredView(source, R.id.coupon_null_pager, "field 'couponNullPager'"), R.id.coupon_null_pager, "field 'couponNullPager'");
        return unbinder;
    }

    protected CouponCenterUnbinder<T> createUnbinder(T target) {
        return new CouponCenterUnbinder<>(target);
    }

    protected static class CouponCenterUnbinder<T extends TelnoTixCouponCenterFragment> implements Unbinder {
        private T target;

        protected CouponCenterUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target null and throws, so each bind allows exactly one
            // unbind.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.releaseViews(this.target);
                this.target = null;
            }
        }

        /**
         * Nulling both fields drops the fragment's references to the detached views.
         */
        protected void releaseViews(T target) {
            target.xlvCouponList = null;
            target.couponNullPager = null;
        }
    }
}
