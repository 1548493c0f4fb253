/*
 * Butter Knife binder for AboutUsActivity. bind looks up each required view by id in source, casts
 * it to the field's type and stores it on the target, in a fixed order of seven fields. It returns
 * an unbinder holding the target, whose unbind nulls those same fields.
 */
package com.telnotix.hamster.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ecmoban.android.shengtaiquanjing.R;

public class AboutUsActivity$$ViewBinder<T extends com.telnotix.hamster.activity.AboutUsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so it can be returned once all fields are set;
    // findRequiredView fails if any id is missing from the layout.
    AboutUsActivity$$ViewBinder.ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.about_us_topview, "field 'about_us_topview'");
    target.about_us_topview = finder.castView(view, R.id.about_us_topview, "field 'about_us_topview'");
    view = finder.findRequiredView(source, R.id.mine_official_service, "field 'mine_official_service'");
    target.mine_official_service = finder.castView(view, R.id.mine_official_service, "field 'mine_official_service'");
    view = finder.findRequiredView(source, R.id.mine_official_website, "field 'mine_official_website'");
    target.mine_official_website = finder.castView(view, R.id.mine_official_website, "field 'mine_official_website'");
    view = finder.findRequiredView(source, R.id.mine_official_phone, "field 'mine_official_phone'");
    target.mine_official_phone = finder.castView(view, R.id.mine_official_phone, "field 'mine_official_phone'");
    view = finder.findRequiredView(source, R.id.mine_official_siteurl, "field 'mine_official_siteurl'");
    target.mine_official_siteurl = finder.castView(view, R.id.mine_official_siteurl, "field 'mine_official_siteurl'");
    view = finder.findRequiredView(source, R.id.mlv_mine_expand, "field 'mlvMineExpand'");
    target.mlvMineExpand = finder.castView(view, R.id.mlv_mine_expand, "field 'mlvMineExpand'");
    view = finder.findRequiredView(source, R.id.ll_mine_expand, "field 'llMineExpand'");
    target.llMineExpand = finder.castView(view, R.id.ll_mine_expand, "field 'llMineExpand'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can supply an unbinder that also clears its own fields.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends com.telnotix.hamster.activity.AboutUsActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a second call throws instead of touching
      // the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    /**
     * Mirrors the fields assigned in bind, so the activity keeps no view references after
     * unbinding.
     */
    protected void clearBindings(T target) {
      target.about_us_topview = null;
      target.mine_official_service = null;
      target.mine_official_website = null;
      target.mine_official_phone = null;
      target.mine_official_siteurl = null;
      target.mlvMineExpand = null;
      target.llMineExpand = null;
    }
  }
}
