/*
 * Fills the six view fields of TelnoTixCouponDialog from a root view by resource id and returns an
 * unbinder that later clears the same fields. bind must run before the dialog touches any of these
 * fields. The unbinder works once only, and a second unbind() throws.
 */
package com.telnotix.hamster.coupon.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ecmoban.android.shengtaiquanjing.R;

public class TelnoTixCouponDialog$$ViewBinder<T extends TelnoTixCouponDialog> implements ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field when an id is missing from the layout,
   * rather than leaving the field null. castView then converts the found view to the field's
   * declared type.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    CouponDialogUnbinder<T> unbinder = createUnbinder(target);
    target.tvDialogTitle = finder.castView(finder.findRequiredView(source, R.id.tv_dialog_title, "field 'tvDialogTitle'"), R.id.tv_dialog_title, "field 'tvDialogTitle'");
    target.tvDialogMessage = finder.castView(finder.findRequiredView(source, R.id.tv_dialog_message, "field 'tvDialogMessage'"), R.id.tv_dialog_message, "field 'tvDialogMessage'");
    target.llSingle = finder.castView(finder.findRequiredView(source, R.id.ll_single, "field 'llSingle'"), R.id.ll_single, "field 'llSingle'");
    target.llNegative = finder.castView(finder.findRequiredView(source, R.id.ll_negative, "field 'llNegative'"), R.id.ll_negative, "field 'llNegative'");
    target.llPositive = finder.castView(finder.findRequiredView(source, R.id.ll_positive, "field 'llPositive'"), R.id.ll_positive, "field 'llPositive'");
    target.llMultiple = finder.castView(finder.findRequiredView(source, R.id.ll_multiple, "field 'llMultiple'"), R.id.ll_multiple, "field 'llMultiple'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return its own unbinder that clears extra fields.
   */
  protected CouponDialogUnbinder<T> createUnbinder(T target) {
    return new CouponDialogUnbinder<T>(target);
  }

  protected static class CouponDialogUnbinder<T extends TelnoTixCouponDialog> implements Unbinder {
    private T target;

    protected CouponDialogUnbinder(T target) {
      this.target = target;
    }

    /**
     * target is set to null after the first call, and that reference serves as the "already
     * unbound" flag.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Clears exactly the six fields that bind() assigned, so the dialog no longer holds its views.
     */
    protected void unbindViews(T target) {
      target.tvDialogTitle = null;
      target.tvDialogMessage = null;
      target.llSingle = null;
      target.llNegative = null;
      target.llPositive = null;
      target.llMultiple = null;
    }
  }
}
