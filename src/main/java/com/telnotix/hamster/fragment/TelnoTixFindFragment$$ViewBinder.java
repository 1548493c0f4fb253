/*
 * Looks up the fragment's tab strip, pager and frame by id from the inflated root and assigns them
 * to its fields. It also hooks three clickable views to the fragment's onClick through debouncing
 * listeners. bind returns an unbinder that keeps those three views, so a single unbind call can
 * null the fields and detach the listeners again.
 */
package com.telnotix.hamster.fragment;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.component.view.TelnoTixGoodsViewPager;
import com.ecmoban.android.shengtaiquanjing.R;

public class TelnoTixFindFragment$$ViewBinder<T extends TelnoTixFindFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Goes through an overridable factory so a subclass can supply its own unbinder; the unbinder
    // is filled in as the views are found.
    TelnoTixFindFragment$$ViewBinder.FragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails at bind time if the layout has no view with this id; the string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.home_tablayout, "field 'homeTablayout'");
    target.homeTablayout = finder.castView(view, R.id.home_tablayout, "field 'homeTablayout'");
    view = finder.findRequiredView(source, R.id.home_viewpager, "field 'homeViewpager'");
    target.homeViewpager = finder.castView(view, R.id.home_viewpager, "field 'homeViewpager'");
    view = finder.findRequiredView(source, R.id.find_good_shop, "field 'findGoodShop'");
    target.findGoodShop = finder.castView(view, R.id.find_good_shop, "field 'findGoodShop'");
    view = finder.findRequiredView(source, R.id.search_input, "method 'onClick'");
    // The unbinder keeps this view because the fragment has no field for it, and clearBindings
    // needs it to remove the listener.
    unbinder.searchInputView = view;
    // The debouncing listener drops repeat clicks that arrive before the first one has been
    // handled, so fast taps cannot open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.found_top_scan, "method 'onClick'");
    unbinder.foundTopScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_frame_edit, "method 'onClick'");
    unbinder.searchFrameEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected TelnoTixFindFragment$$ViewBinder.FragmentUnbinder<T> createUnbinder(T target) {
    return new TelnoTixFindFragment$$ViewBinder.FragmentUnbinder<T>(target);
  }

  protected static class FragmentUnbinder<T extends TelnoTixFindFragment> implements Unbinder {
    private T target;

    View searchInputView;

    View foundTopScanView;

    View searchFrameEditView;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run, so a second unbind throws instead of
      // touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    /**
     * Nulls only the three field bindings; the click views are reached through the unbinder's own
     * references.
     */
    protected void clearBindings(T target) {
      target.homeTablayout = null;
      target.homeViewpager = null;
      target.findGoodShop = null;
      searchInputView.setOnClickListener(null);
      foundTopScanView.setOnClickListener(null);
      searchFrameEditView.setOnClickListener(null);
    }
  }
}
