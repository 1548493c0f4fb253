/*
 * Binds the coupon row holder's view fields to the row's views through ButterKnife and clears them
 * again. bind finds each required view by resource id in source, casts it to the field's declared
 * type and stores it on the holder. It then returns an unbinder holding that same holder. Calling
 * unbind on the unbinder nulls every bound field once; a second call throws.
 */
package com.telnotix.hamster.coupon.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ecmoban.android.shengtaiquanjing.R;

public class TelnoTixCouponListAdapter$ViewHolder$$ViewBinder<T extends TelnoTixCouponListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is built before any lookup. If a lookup fails, the exception leaves bind, no
    // unbinder is returned, and fields already assigned stay set.
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent from source. castView then casts the view to
    // the field's type. In both, the description string names the field in the error message.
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
    target.llCouponUseNow = finder.castView(finder.findRequiredView(source, R.id.ll_coupon_use_now, "field 'llCouponUseNow'"), R.id.ll_coupon_use_now, "field 'llCouponUseNow'");
    target.flCouponItem = finder.castView(finder.findRequiredView(source, R.id.fl_coupon_item, "field 'flCouponItem'"), R.id.fl_coupon_item, "field 'flCouponItem'");
    // bottomView is declared as a plain View, so it is stored without a cast.
    target.bottomView = finder.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
    return unbinder;
  }

  /**
   * Overridable hook, so a subclass of this binder can return its own ViewHolderUnbinder subclass
   * that clears extra fields.
   */
  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<>(target);
  }

  /**
   * Keeps the bound holder until unbind. A null target also serves as the "already cleared"
   * marker.
   */
  protected static class ViewHolderUnbinder<T extends TelnoTixCouponListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran, so a repeated call throws instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference releases the holder and arms the check above for any later call.
      target = null;
    }

    /**
     * Resets every field that bind assigned. An override that skips super leaves these fields set.
     */
    protected void unbind(T target) {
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
      target.llCouponUseNow = null;
      target.flCouponItem = null;
      target.bottomView = null;
    }
  }
}
