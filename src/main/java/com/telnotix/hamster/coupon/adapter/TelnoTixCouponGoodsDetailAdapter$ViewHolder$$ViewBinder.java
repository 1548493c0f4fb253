/*
 * Fills the ten view fields of a coupon-goods row holder by resource id and returns an unbinder
 * that nulls those same ten fields. bind assigns the fields in order after creating the unbinder,
 * so a view missing from the source or of the wrong type ends binding with an error naming the
 * field. The unbinder holds the holder only until its first unbind call; any later call throws.
 */
package com.telnotix.hamster.coupon.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ecmoban.android.shengtaiquanjing.R;

public class TelnoTixCouponGoodsDetailAdapter$ViewHolder$$ViewBinder<T extends TelnoTixCouponGoodsDetailAdapter.ViewHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder exists before any lookup and is returned only after all ten fields are set.
    GoodsDetailUnbinder<T> unbinder = createUnbinder(target);
    // castView checks the found view against the field's type; the quoted name only labels the
    // error.
    target.tvCouponTitle = finder.castView(finder.findRequiredView(source, R.id.tv_coupon_title, "field 'tvCouponTitle'"), R.id.tv_coupon_title, "field 'tvCouponTitle'");
    target.tvCouponAccountUnit = finder.castView(finder.findRequiredView(source, R.id.tv_coupon_account_unit, "field 'tvCouponAccountUnit'"), R.id.tv_coupon_account_unit, "field 'tvCouponAccountUnit'");
    target.tvCouponAccount = finder.castView(finder.findRequiredView(source, R.id.tv_coupon_account, "field 'tvCouponAccount'"), R.id.tv_coupon_account, "field 'tvCouponAccount'");
    target.llCouponAccount = finder.castView(finder.findRequiredView(source, R.id.ll_coupon_account, "field 'llCouponAccount'"), R.id.ll_coupon_account, "field 'llCouponAccount'");
    target.tvCouponUsePrerequisite = finder.castView(finder.findRequiredView(source, R.id.tv_coupon_use_prerequisite, "field 'tvCouponUsePrerequisite'"), R.id.tv_coupon_use_prerequisite, "field 'tvCouponUsePrerequisite'");
    target.tvCouponUseTime = finder.castView(finder.findRequiredView(source, R.id.tv_coupon_use_time, "field 'tvCouponUseTime'"), R.id.tv_coupon_use_time, "field 'tvCouponUseTime'");
    target.tvCouponUseNow = finder.castView(finder.findRequiredView(source, R.id.tv_coupon_use_now, "field 'tvCouponUseNow'"), R.id.tv_coupon_use_now, "field 'tvCouponUseNow'");
    target.llCouponUseNow = finder.castView(finder.findRequiredView(source, R.id.ll_coupon_use_now, "field 'llCouponUseNow'"), R.id.ll_coupon_use_now, "field 'llCouponUseNow'");
    target.flCouponItem = finder.castView(finder.findRequiredView(source, R.id.fl_coupon_item, "field 'flCouponItem'"), R.id.fl_coupon_item, "field 'flCouponItem'");
    // bottomView is a plain View field, so it needs no castView check, unlike the fields above.
    target.bottomView = finder.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
    return unbinder;
  }

  /**
   * Protected so a subclass can supply an unbinder that clears more fields.
   */
  protected GoodsDetailUnbinder<T> createUnbinder(T target) {
    return new GoodsDetailUnbinder<>(target);
  }

  protected static class GoodsDetailUnbinder<T extends TelnoTixCouponGoodsDetailAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected GoodsDetailUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind, detected by the null target left by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Cleared after the fields so the guard above catches every later call.
      target = null;
    }

    /**
     * Has to mirror the fields bind sets; clearing them stops the holder from keeping the row's
     * views after unbind.
     */
    protected void unbindViews(T target) {
      target.tvCouponTitle = null;
      target.tvCouponAccountUnit = null;
      target.tvCouponAccount = null;
      target.llCouponAccount = null;
      target.tvCouponUsePrerequisite = null;
      target.tvCouponUseTime = null;
      target.tvCouponUseNow = null;
      target.llCouponUseNow = null;
      target.flCouponItem = null;
      target.bottomView = null;
    }
  }
}
