/*
 * Fills the three view fields of a TelnoTixPriceLadderGoodsDetailDialog by looking up required
 * views by id in the source: the close icon, the price list and the confirm text. bind returns an
 * unbinder that holds the target and later nulls those same three fields, so the dialog stops
 * referring to its views.
 */
package com.telnotix.hamster.activity.goodsdetail.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ecmoban.android.shengtaiquanjing.R;

public class TelnoTixPriceLadderGoodsDetailDialog$$ViewBinder<T extends TelnoTixPriceLadderGoodsDetailDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before the lookups and keeps the target, so a later unbind clears
    // this exact instance's fields.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    target.ivPriceLadderClose = finder.castView(finder.findRequiredView(source, R.id.iv_price_ladder_close, "field 'ivPriceLadderClose'"), R.id.iv_price_ladder_close, "field 'ivPriceLadderClose'");
    target.lvPriceLadder = finder.castView(finder.findRequiredView(source, R.id.lv_price_ladder, "field 'lvPriceLadder'"), R.id.lv_price_ladder, "field 'lvPriceLadder'");
    target.tvSure = finder.castView(finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure'"), R.id.tv_sure, "field 'tvSure'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends TelnoTixPriceLadderGoodsDetailDialog> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first clear, so a second unbind call fails here instead of
      // clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Nulls exactly the three fields that bind assigns; a view added to bind must also be cleared
     * here or it stays referenced.
     */
    protected void clearFields(T target) {
      target.ivPriceLadderClose = null;
      target.lvPriceLadder = null;
      target.tvSure = null;
    }
  }
}
