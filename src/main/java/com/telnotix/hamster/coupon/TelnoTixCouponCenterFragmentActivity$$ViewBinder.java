/*
 * Assigns the top bar and tab layout fields of a TelnoTixCouponCenterFragmentActivity from its
 * layout. It hands back an unbinder that sets both fields to null.
 */
package com.telnotix.hamster.coupon;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ecmoban.android.shengtaiquanjing.R;

/**
 * Binds the top bar and tab layout of TelnoTixCouponCenterFragmentActivity; both views must exist in
 * the layout.
 */
public class TelnoTixCouponCenterFragmentActivity$$ViewBinder<T extends TelnoTixCouponCenterFragmentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before the lookups through an overridable factory, so subclass
    // binders can supply an unbinder with more fields to clear.
    CouponCenterViewUnbinder<T> unbinder = createUnbinder(target);
    target.topviewCoupon = finder.castView(finder.findRequiredView(source, R.id.topview_coupon, "field 'topviewCoupon'"), R.id.topview_coupon, "field 'topviewCoupon'");
    target.tlCouponList = finder.castView(finder.findRequiredView(source, R.id.tl_coupon_list, "field 'tlCouponList'"), R.id.tl_coupon_list, "field 'tlCouponList'");
    return unbinder;
  }

  protected CouponCenterViewUnbinder<T> createUnbinder(T target) {
    return new CouponCenterViewUnbinder<T>(target);
  }

  protected static class CouponCenterViewUnbinder<T extends TelnoTixCouponCenterFragmentActivity> implements Unbinder {
    private T target;

    protected CouponCenterViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target reference doubles as the bound flag. It is dropped after clearing, so a
      // repeated unbind throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearTarget(target);
      target = null;
    }

    protected void clearTarget(T target) {
      target.topviewCoupon = null;
      target.tlCouponList = null;
    }
  }
}
