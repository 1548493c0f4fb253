/*
 * Binds the mobile-binding activity's top bar, phone input and confirm button fields to layout
 * views by id, and returns an unbinder that sets the same three fields back to null.
 */
package com.telnotix.hamster.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ecmoban.android.shengtaiquanjing.R;

public class TelnoTixBindingMobileActivity$$ViewBinder<T extends TelnoTixBindingMobileActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is built through the overridable factory before any view is assigned. A
    // subclass binder can therefore supply an unbinder that clears more fields.
    BindingMobileUnbinder<T> unbinder = createUnbinder(target);
    // The required lookup makes binding fail, naming the quoted field, if the layout lacks this
    // id; the same holds for the next two views.
    target.binding_topview = finder.castView(finder.findRequiredView(source, R.id.binding_topview, "field 'binding_topview'"), R.id.binding_topview, "field 'binding_topview'");
    target.binding_mobile_edt = finder.castView(finder.findRequiredView(source, R.id.binding_mobile_edt, "field 'binding_mobile_edt'"), R.id.binding_mobile_edt, "field 'binding_mobile_edt'");
    target.binding_login = finder.castView(finder.findRequiredView(source, R.id.binding_login, "field 'binding_login'"), R.id.binding_login, "field 'binding_login'");
    return unbinder;
  }

  protected BindingMobileUnbinder<T> createUnbinder(T target) {
    return new BindingMobileUnbinder<T>(target);
  }

  protected static class BindingMobileUnbinder<T extends TelnoTixBindingMobileActivity> implements Unbinder {
    private T target;

    protected BindingMobileUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throws on a second call, because the first call clears the stored target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.binding_topview = null;
      target.binding_mobile_edt = null;
      target.binding_login = null;
    }
  }
}
