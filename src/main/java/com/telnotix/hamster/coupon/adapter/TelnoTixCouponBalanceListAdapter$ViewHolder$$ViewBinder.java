/*
 * Implements ButterKnife's ViewBinder for the balance list's ViewHolder. bind looks up each
 * required child of the source view by resource ID, casts it to the type of the matching holder
 * field and stores it there. It then returns an Unbinder that keeps the holder. Calling unbind
 * nulls every one of those fields and drops the holder reference, so bind must come first and
 * unbind may run only once.
 */
package com.telnotix.hamster.coupon.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ecmoban.android.shengtaiquanjing.R;

public class TelnoTixCouponBalanceListAdapter$ViewHolder$$ViewBinder<T extends TelnoTixCouponBalanceListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, but it is returned only if every lookup succeeds;
    // a missing or wrongly typed view makes bind throw.
    ViewBinderUnbinder<T> unbinder = createUnbinder(target);
    target.tvCouponTitle = finder.castView(finder.findRequiredView(source, R.id.tv_coupon_title, "field 'tvCouponTitle'"), R.id.tv_coupon_title, "field 'tvCouponTitle'");
    target.tvCouponAccount = finder.castView(finder.findRequiredView(source, R.id.tv_coupon_account, "field 'tvCouponAccount'"), R.id.tv_coupon_account, "field 'tvCouponAccount'");
    target.llCouponAccount = finder.castView(finder.findRequiredView(source, R.id.ll_coupon_account, "field 'llCouponAccount'"), R.id.ll_coupon_account, "field 'llCouponAccount'");
    target.tvCouponUsePrerequisite = finder.castView(finder.findRequiredView(source, R.id.tv_coupon_use_prerequisite, "field 'tvCouponUsePrerequisite'"), R.id.tv_coupon_use_prerequisite, "field 'tvCouponUsePrerequisite'");
    target.tvCouponEventName = finder.castView(finder.findRequiredView(source, R.id.tv_coupon_event_name, "field 'tvCouponEventName'"), R.id.tv_coupon_event_name, "field 'tvCouponEventName'");
    target.tvCouponUseRange = finder.castView(finder.findRequiredView(source, R.id.tv_coupon_use_range, "field 'tvCouponUseRange'"), R.id.tv_coupon_use_range, "field 'tvCouponUseRange'");
    target.tvCouponUseTime = finder.castView(finder.findRequiredView(source, R.id.tv_coupon_use_time, "field 'tvCouponUseTime'"), R.id.tv_coupon_use_time, "field 'tvCouponUseTime'");
    target.ivCouponSelect = finder.castView(finder.findRequiredView(source, R.id.iv_coupon_select, "field 'ivCouponSelect'"), R.id.iv_coupon_select, "field 'ivCouponSelect'");
    target.flCouponItem = finder.castView(finder.findRequiredView(source, R.id.fl_coupon_item, "field 'flCouponItem'"), R.id.fl_coupon_item, "field 'flCouponItem'");
    // bottomView is declared as a plain View, so it is assigned without castView.
    target.bottomView = finder.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own unbinder, for example one that overrides clearViews
   * to clear extra fields.
   */
  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewBinderUnbinder<>(target);
  }

  protected static class ViewBinderUnbinder<T extends TelnoTixCouponBalanceListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewBinderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Must null exactly the fields that bind assigns; a field assigned in bind but not cleared
     * here keeps its view reachable after unbind.
     */
    protected void clearViews(T target) {
      target.tvCouponTitle = null;
      target.tvCouponAccount = null;
      target.llCouponAccount = null;
      target.tvCouponUsePrerequisite = null;
      target.tvCouponEventName = null;
      target.tvCouponUseRange = null;
      target.tvCouponUseTime = null;
      target.ivCouponSelect = null;
      target.flCouponItem = null;
      target.bottomView = null;
    }
  }
}
