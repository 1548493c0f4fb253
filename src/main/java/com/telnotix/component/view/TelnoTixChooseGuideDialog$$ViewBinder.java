/*
 * Connects a TelnoTixChooseGuideDialog to its inflated layout. bind looks up each required view by
 * id and stores the text views and divider lines in the target's fields. It gives the four
 * clickable views a debounced listener that forwards to target.onClick. The returned
 * DialogUnbinder keeps those clickable views, so unbind can detach their listeners and null the
 * target's fields once per bind.
 */
package com.telnotix.component.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ecmoban.android.shengtaiquanjing.R;

public class TelnoTixChooseGuideDialog$$ViewBinder<T extends TelnoTixChooseGuideDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before any lookup so each clickable view can be recorded as soon as it is found;
    // overriding createUnbinder lets a subclass return its own DialogUnbinder.
    DialogUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from source, using this description to name the
    // field and method in the message.
    view = finder.findRequiredView(source, R.id.tv_choose_tencentmap, "field 'tvChooseTencentmap' and method 'onClick'");
    target.tvChooseTencentmap = finder.castView(view, R.id.tv_choose_tencentmap, "field 'tvChooseTencentmap'");
    unbinder.tencentMapView = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a double tap does not start two navigation apps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_choose_baidumap, "field 'tvChooseBaidumap' and method 'onClick'");
    target.tvChooseBaidumap = finder.castView(view, R.id.tv_choose_baidumap, "field 'tvChooseBaidumap'");
    unbinder.baiduMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_choose_amap, "field 'tvChooseAmap' and method 'onClick'");
    target.tvChooseAmap = finder.castView(view, R.id.tv_choose_amap, "field 'tvChooseAmap'");
    unbinder.amapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The divider lines get no listener, so the unbinder does not track them.
    target.lineBaiduTop = finder.findRequiredView(source, R.id.line_baidu_top, "field 'lineBaiduTop'");
    target.lineBaiduBottom = finder.findRequiredView(source, R.id.line_baidu_bottom, "field 'lineBaiduBottom'");
    view = finder.findRequiredView(source, R.id.tv_choose_guide_cancel, "method 'onClick'");
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected DialogUnbinder<T> createUnbinder(T target) {
    return new DialogUnbinder<>(target);
  }

  protected static class DialogUnbinder<T extends TelnoTixChooseGuideDialog> implements Unbinder {
    private T target;

    View tencentMapView;

    View baiduMapView;

    View amapView;

    View cancelView;

    protected DialogUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks a finished unbind, so a second call fails here instead of touching
      // cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      tencentMapView.setOnClickListener(null);
      target.tvChooseTencentmap = null;
      baiduMapView.setOnClickListener(null);
      target.tvChooseBaidumap = null;
      amapView.setOnClickListener(null);
      target.tvChooseAmap = null;
      target.lineBaiduTop = null;
      target.lineBaiduBottom = null;
      cancelView.setOnClickListener(null);
    }
  }
}
