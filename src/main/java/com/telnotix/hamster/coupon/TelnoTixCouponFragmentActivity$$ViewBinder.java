/*
 * Binds the two view fields of a TelnoTixCouponFragmentActivity and wires the fl_to_coupon_center
 * view to the activity's onClick. It returns an unbinder that undoes both the field assignments
 * and the click listener.
 */
package com.telnotix.hamster.coupon;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ecmoban.android.shengtaiquanjing.R;

public class TelnoTixCouponFragmentActivity$$ViewBinder<T extends TelnoTixCouponFragmentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    CouponFragmentViewUnbinder<T> unbinder = createUnbinder(target);
    target.topviewCoupon = finder.castView(finder.findRequiredView(source, R.id.topview_coupon, "field 'topviewCoupon'"), R.id.topview_coupon, "field 'topviewCoupon'");
    target.tlCouponList = finder.castView(finder.findRequiredView(source, R.id.tl_coupon_list, "field 'tlCouponList'"), R.id.tl_coupon_list, "field 'tlCouponList'");
    View view;
    // The click view is not stored on the activity, so the unbinder keeps it in couponCenterView
    // to detach the listener later.
    view = finder.findRequiredView(source, R.id.fl_to_coupon_center, "method 'onClick'");
    unbinder.couponCenterView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before it re-enables itself on
    // the main thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected CouponFragmentViewUnbinder<T> createUnbinder(T target) {
    return new CouponFragmentViewUnbinder<T>(target);
  }

  protected static class CouponFragmentViewUnbinder<T extends TelnoTixCouponFragmentActivity> implements Unbinder {
    private T target;

    View couponCenterView;

    protected CouponFragmentViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearTarget(target);
      target = null;
    }

    protected void clearTarget(T target) {
      target.topviewCoupon = null;
      target.tlCouponList = null;

      // Removing the listener also releases the anonymous listener's hold on target, which it
      // captured as a final parameter.
      couponCenterView.setOnClickListener(null);

    }
  }
}
