/*
 * Assigns the close icon, rank price list and confirm text of a TelnoTixRankPriceGoodsDetailDialog
 * from required views found by id in the source. The returned unbinder keeps the target and on
 * unbind sets those three fields back to null.
 */
package com.telnotix.hamster.activity.goodsdetail.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ecmoban.android.shengtaiquanjing.R;

public class TelnoTixRankPriceGoodsDetailDialog$$ViewBinder<T extends TelnoTixRankPriceGoodsDetailDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made first and keeps the target, so unbind later clears the fields of this
    // same instance.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    target.ivRankPriceClose = finder.castView(finder.findRequiredView(source, R.id.iv_rank_price_close, "field 'ivRankPriceClose'"), R.id.iv_rank_price_close, "field 'ivRankPriceClose'");
    target.lvRankPrice = finder.castView(finder.findRequiredView(source, R.id.lv_rank_price, "field 'lvRankPrice'"), R.id.lv_rank_price, "field 'lvRankPrice'");
    target.tvSure = finder.castView(finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure'"), R.id.tv_sure, "field 'tvSure'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends TelnoTixRankPriceGoodsDetailDialog> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After a first unbind target is null, so a repeated call throws rather than clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Mirrors the three assignments in bind; any field added there must be nulled here as well.
     */
    protected void clearFields(T target) {
      target.ivRankPriceClose = null;
      target.lvRankPrice = null;
      target.tvSure = null;
    }
  }
}
