/*
 * Binds the screen's view fields from their layout ids and returns an unbinder that later clears
 * the same fields. The findRequiredView call finds each view in the source, and castView assigns
 * it to the matching field on the target. The unbinder keeps the target until unbind is called. A
 * new bound field has to be added both to bind and to clearFields.
 */
package com.telnotix.hamster.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ecmoban.android.shengtaiquanjing.R;

/**
 * T is bounded by MineVipCodeActivity, so any subclass of it can use this binder and still reach
 * the package-visible fields.
 */
public class MineVipCodeActivity$$ViewBinder<T extends MineVipCodeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup. createUnbinder is protected, so a subclass binder
    // can return an unbinder that clears extra fields too.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for every lookup, and each result is cast straight into its field before
    // the next lookup replaces it.
    View view;
    // The description string is only used to build the error message when the id cannot be found
    // in the source.
    view = finder.findRequiredView(source, R.id.scan_return, "field 'scan_return'");
    // castView casts the view to the declared field type.
    target.scan_return = finder.castView(view, R.id.scan_return, "field 'scan_return'");

    view = finder.findRequiredView(source, R.id.vip_user_image, "field 'vip_user_image'");
    target.vip_user_image = finder.castView(view, R.id.vip_user_image, "field 'vip_user_image'");

    view = finder.findRequiredView(source, R.id.iv_barCode, "field 'iv_barCode'");
    target.iv_barCode = finder.castView(view, R.id.iv_barCode, "field 'iv_barCode'");

    view = finder.findRequiredView(source, R.id.mine_phone, "field 'mine_phone'");
    target.mine_phone = finder.castView(view, R.id.mine_phone, "field 'mine_phone'");

    view = finder.findRequiredView(source, R.id.mine_phone_code, "field 'mine_phone_code'");
    target.mine_phone_code = finder.castView(view, R.id.mine_phone_code, "field 'mine_phone_code'");

    view = finder.findRequiredView(source, R.id.mine_wallet_integral, "field 'mine_wallet_integral'");
    target.mine_wallet_integral = finder.castView(view, R.id.mine_wallet_integral, "field 'mine_wallet_integral'");

    view = finder.findRequiredView(source, R.id.mine_wallet_balance, "field 'mine_wallet_balance'");
    target.mine_wallet_balance = finder.castView(view, R.id.mine_wallet_balance, "field 'mine_wallet_balance'");

    view = finder.findRequiredView(source, R.id.mine_wallet_redpaper, "field 'mine_wallet_redpaper'");
    target.mine_wallet_redpaper = finder.castView(view, R.id.mine_wallet_redpaper, "field 'mine_wallet_redpaper'");

    view = finder.findRequiredView(source, R.id.mine_wx, "field 'mine_wx'");
    target.mine_wx = finder.castView(view, R.id.mine_wx, "field 'mine_wx'");

    view = finder.findRequiredView(source, R.id.mine_zf, "field 'mine_zf'");
    target.mine_zf = finder.castView(view, R.id.mine_zf, "field 'mine_zf'");

    view = finder.findRequiredView(source, R.id.mine_time, "field 'mine_time'");
    target.mine_time = finder.castView(view, R.id.mine_time, "field 'mine_time'");

    view = finder.findRequiredView(source, R.id.mine_wallet_integral_ll, "field 'mine_wallet_integral_ll'");
    target.mine_wallet_integral_ll = finder.castView(view, R.id.mine_wallet_integral_ll, "field 'mine_wallet_integral_ll'");

    view = finder.findRequiredView(source, R.id.mine_wallet_balance_ll, "field 'mine_wallet_balance_ll'");
    target.mine_wallet_balance_ll = finder.castView(view, R.id.mine_wallet_balance_ll, "field 'mine_wallet_balance_ll'");

    view = finder.findRequiredView(source, R.id.mine_wallet_redpaper_ll, "field 'mine_wallet_redpaper_ll'");
    target.mine_wallet_redpaper_ll = finder.castView(view, R.id.mine_wallet_redpaper_ll, "field 'mine_wallet_redpaper_ll'");

    view = finder.findRequiredView(source, R.id.act_scan_item_explain, "field 'act_scan_item_explain'");
    target.act_scan_item_explain = finder.castView(view, R.id.act_scan_item_explain, "field 'act_scan_item_explain'");

    // The caller keeps this unbinder and calls unbind once, after which every field set above is
    // null again.
    return unbinder;
  }

  /**
   * This is a factory hook, so subclasses can override which unbinder type bind returns.
   */
  protected ActivityUnbinder<T>  createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  /**
   * Holds the only reference this binder keeps to the activity, and a null target marks the
   * bindings as already cleared.
   */
  protected static class ActivityUnbinder<T extends MineVipCodeActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws instead of silently clearing fields on an activity it no
      // longer tracks.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // The reference is dropped only after clearFields has run, so clearFields always gets a
      // non-null target.
      target = null;
    }

    /**
     * Nulls exactly the fields that bind assigned, in the same order. A field left out here would
     * keep its view after unbind.
     */
    protected void clearFields(T target) {
      target.scan_return = null;
      target.vip_user_image = null;
      target.iv_barCode = null;
      target.mine_phone = null;
      target.mine_phone_code = null;
      target.mine_wallet_integral = null;
      target.mine_wallet_balance = null;
      target.mine_wallet_redpaper = null;
      target.mine_wx = null;
      target.mine_zf = null;
      target.mine_time = null;
      target.mine_wallet_integral_ll = null;
      target.mine_wallet_balance_ll = null;
      target.mine_wallet_redpaper_ll = null;
      target.act_scan_item_explain = null;
    }
  }
}
