/*
 * Fills the view fields of a TelnoTixCouponBalanceListActivity from its layout and returns an
 * unbinder that sets them back to null. bind first creates the unbinder, then looks up each id,
 * casts the view to the field's type and assigns it. The unbinder holds the target until unbind
 * clears it.
 */
package com.telnotix.hamster.coupon;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ecmoban.android.shengtaiquanjing.R;

/**
 * Binds the three required views of TelnoTixCouponBalanceListActivity; findRequiredView fails if any
 * id is missing from the layout.
 */
public class TelnoTixCouponBalanceListActivity$$ViewBinder<T extends TelnoTixCouponBalanceListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder comes from an overridable factory, so a subclass binder can return an unbinder
    // that clears extra fields.
    BalanceViewUnbinder<T> unbinder = createUnbinder(target);
    target.topviewCoupon = finder.castView(finder.findRequiredView(source, R.id.topview_coupon, "field 'topviewCoupon'"), R.id.topview_coupon, "field 'topviewCoupon'");
    target.lvCouponList = finder.castView(finder.findRequiredView(source, R.id.lv_coupon_list, "field 'lvCouponList'"), R.id.lv_coupon_list, "field 'lvCouponList'");
    target.nullPager = finder.castView(finder.findRequiredView(source, R.id.null_pager, "field 'nullPager'"), R.id.null_pager, "field 'nullPager'");
    return unbinder;
  }

  protected BalanceViewUnbinder<T> createUnbinder(T target) {
    return new BalanceViewUnbinder<T>(target);
  }

  protected static class BalanceViewUnbinder<T extends TelnoTixCouponBalanceListActivity> implements Unbinder {
    private T target;

    protected BalanceViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works once per bind: a second call finds target null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearTarget(target);
      target = null;
    }

    protected void clearTarget(T target) {
      target.topviewCoupon = null;
      target.lvCouponList = null;
      target.nullPager = null;
    }
  }
}
