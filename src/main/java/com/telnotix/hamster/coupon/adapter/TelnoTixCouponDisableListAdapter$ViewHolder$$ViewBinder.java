/*
 * Fills the fourteen view fields of a disabled-coupon row holder by looking each one up by its
 * resource id in the given source, then returns an unbinder that later clears them. bind creates
 * the unbinder first and then assigns fields in order, so one missing or wrongly typed view ends
 * binding partway with an error naming that field. The unbinder keeps the holder until unbind
 * runs, nulls the same fourteen fields, then drops the holder so that any second unbind call
 * throws.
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

public class TelnoTixCouponDisableListAdapter$ViewHolder$$ViewBinder<T extends TelnoTixCouponDisableListAdapter.ViewHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created before any lookup, and returned only after every field below has been assigned.
    DisableListUnbinder<T> unbinder = createUnbinder(target);
    // bottomView is declared as a plain View, so the found view is assigned without the castView
    // step the other fields use.
    target.bottomView = finder.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
    // castView checks that the found view fits the field's declared type; the quoted field name is
    // only the label used in the failure message.
    target.tvCouponTitle = finder.castView(finder.findRequiredView(source, R.id.tv_coupon_title, "field 'tvCouponTitle'"), R.id.tv_coupon_title, "field 'tvCouponTitle'");
    target.tvCouponAccountUnit = finder.castView(finder.findRequiredView(source, R.id.tv_coupon_account_unit, "field 'tvCouponAccountUnit'"), R.id.tv_coupon_account_unit, "field 'tvCouponAccountUnit'");
    target.tvCouponAccount = finder.castView(finder.findRequiredView(source, R.id.tv_coupon_account, "field 'tvCouponAccount'"), R.id.tv_coupon_account, "field 'tvCouponAccount'");
    target.llCouponAccount = finder.castView(finder.findRequiredView(source, R.id.ll_coupon_account, "field 'llCouponAccount'"), R.id.ll_coupon_account, "field 'llCouponAccount'");
    target.tvCouponType = finder.castView(finder.findRequiredView(source, R.id.tv_coupon_type, "field 'tvCouponType'"), R.id.tv_coupon_type, "field 'tvCouponType'");
    target.tvCouponTypeExplain = finder.castView(finder.findRequiredView(source, R.id.tv_coupon_type_explain, "field 'tvCouponTypeExplain'"), R.id.tv_coupon_type_explain, "field 'tvCouponTypeExplain'");
    target.tvCouponUsePrerequisite = finder.castView(finder.findRequiredView(source, R.id.tv_coupon_use_prerequisite, "field 'tvCouponUsePrerequisite'"), R.id.tv_coupon_use_prerequisite, "field 'tvCouponUsePrerequisite'");
    target.tvCouponEventName = finder.castView(finder.findRequiredView(source, R.id.tv_coupon_event_name, "field 'tvCouponEventName'"), R.id.tv_coupon_event_name, "field 'tvCouponEventName'");
    target.tvCouponUseRange = finder.castView(finder.findRequiredView(source, R.id.tv_coupon_use_range, "field 'tvCouponUseRange'"), R.id.tv_coupon_use_range, "field 'tvCouponUseRange'");
    target.tvCouponUseTime = finder.castView(finder.findRequiredView(source, R.id.tv_coupon_use_time, "field 'tvCouponUseTime'"), R.id.tv_coupon_use_time, "field 'tvCouponUseTime'");
    target.tvCouponUseNow = finder.castView(finder.findRequiredView(source, R.id.tv_coupon_use_now, "field 'tvCouponUseNow'"), R.id.tv_coupon_use_now, "field 'tvCouponUseNow'");
    target.ivCouponStatus = finder.castView(finder.findRequiredView(source, R.id.iv_coupon_status, "field 'ivCouponStatus'"), R.id.iv_coupon_status, "field 'ivCouponStatus'");
    target.flCouponItem = finder.castView(finder.findRequiredView(source, R.id.fl_coupon_item, "field 'flCouponItem'"), R.id.fl_coupon_item, "field 'flCouponItem'");
    return unbinder;
  }

  /**
   * Kept as a separate protected step so a subclass can return its own unbinder, for example one
   * whose unbindViews clears extra fields.
   */
  protected DisableListUnbinder<T> createUnbinder(T target) {
    return new DisableListUnbinder<>(target);
  }

  /**
   * Holds the bound holder only until unbind; after that the reference is null, which is how
   * repeated calls are detected.
   */
  protected static class DisableListUnbinder<T extends TelnoTixCouponDisableListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected DisableListUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind would find target already null, so it fails here instead of silently
      // clearing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the holder reference last means the guard above trips on any later call.
      target = null;
    }

    /**
     * Must list the same fields bind assigns; a field bound but not cleared here would keep its
     * view reachable from the holder after unbind.
     */
    protected void unbindViews(T target) {
      target.bottomView = null;
      target.tvCouponTitle = null;
      target.tvCouponAccountUnit = null;
      target.tvCouponAccount = null;
      target.llCouponAccount = null;
      target.tvCouponType = null;
      target.tvCouponTypeExplain = null;
      target.tvCouponUsePrerequisite = null;
      target.tvCouponEventName = null;
      target.tvCouponUseRange = null;
      target.tvCouponUseTime = null;
      target.tvCouponUseNow = null;
      target.ivCouponStatus = null;
      target.flCouponItem = null;
    }
  }
}
