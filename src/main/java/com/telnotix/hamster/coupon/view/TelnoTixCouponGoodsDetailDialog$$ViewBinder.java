/*
 * Assigns the three view fields of TelnoTixCouponGoodsDetailDialog, namely the points text, the
 * coupon list and the confirm text, from an inflated root view. It returns an unbinder that nulls
 * those fields again. A missing id fails during binding. The unbinder can run only once, and a
 * second call throws IllegalStateException.
 */
package com.telnotix.hamster.coupon.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ecmoban.android.shengtaiquanjing.R;

public class TelnoTixCouponGoodsDetailDialog$$ViewBinder<T extends TelnoTixCouponGoodsDetailDialog> implements ViewBinder<T> {
  /**
   * Each field is found with findRequiredView and then cast with castView to the field's type, so
   * a wrong id or type is reported with the field name.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    GoodsDetailDialogUnbinder<T> unbinder = createUnbinder(target);
    target.tvPresentPoints = finder.castView(finder.findRequiredView(source, R.id.tv_present_points, "field 'tvPresentPoints'"), R.id.tv_present_points, "field 'tvPresentPoints'");
    target.lvCouponList = finder.castView(finder.findRequiredView(source, R.id.lv_coupon_list, "field 'lvCouponList'"), R.id.lv_coupon_list, "field 'lvCouponList'");
    target.tvSure = finder.castView(finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure'"), R.id.tv_sure, "field 'tvSure'");
    return unbinder;
  }

  protected GoodsDetailDialogUnbinder<T> createUnbinder(T target) {
    return new GoodsDetailDialogUnbinder<T>(target);
  }

  protected static class GoodsDetailDialogUnbinder<T extends TelnoTixCouponGoodsDetailDialog> implements Unbinder {
    private T target;

    protected GoodsDetailDialogUnbinder(T target) {
      this.target = target;
    }

    /**
     * The nulled target is what makes a repeated call throw.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Mirrors bind(): clears the same three fields.
     */
    protected void unbindViews(T target) {
      target.tvPresentPoints = null;
      target.lvCouponList = null;
      target.tvSure = null;
    }
  }
}
