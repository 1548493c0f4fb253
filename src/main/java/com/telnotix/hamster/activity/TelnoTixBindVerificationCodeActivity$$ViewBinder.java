/*
 * Wires the verification-code activity's five view fields to layout views by id, and returns an
 * unbinder that clears them again. bind creates the unbinder first. It then looks up each view
 * with the finder, casts it to the field's type and assigns it on the target. The unbinder keeps
 * the target until unbind sets the same five fields back to null.
 */
package com.telnotix.hamster.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ecmoban.android.shengtaiquanjing.R;

public class TelnoTixBindVerificationCodeActivity$$ViewBinder<T extends TelnoTixBindVerificationCodeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder comes from an overridable factory, so a subclass binder can return an unbinder
    // that also clears its own extra fields.
    BindVerificationUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup uses the required variant, so a layout without one of these ids fails binding
    // with the quoted field description.
    target.login_code_topview = finder.castView(finder.findRequiredView(source, R.id.login_code_topview, "field 'login_code_topview'"), R.id.login_code_topview, "field 'login_code_topview'");
    target.verificationcodeview = finder.castView(finder.findRequiredView(source, R.id.verificationcodeview, "field 'verificationcodeview'"), R.id.verificationcodeview, "field 'verificationcodeview'");
    target.textView_is = finder.castView(finder.findRequiredView(source, R.id.text_is, "field 'textView_is'"), R.id.text_is, "field 'textView_is'");
    target.tv_Resend_code = finder.castView(finder.findRequiredView(source, R.id.tv_Resend_code, "field 'tv_Resend_code'"), R.id.tv_Resend_code, "field 'tv_Resend_code'");
    target.verification_phone = finder.castView(finder.findRequiredView(source, R.id.verification_phone, "field 'verification_phone'"), R.id.verification_phone, "field 'verification_phone'");
    return unbinder;
  }

  protected BindVerificationUnbinder<T> createUnbinder(T target) {
    return new BindVerificationUnbinder<T>(target);
  }

  protected static class BindVerificationUnbinder<T extends TelnoTixBindVerificationCodeActivity> implements Unbinder {
    private T target;

    protected BindVerificationUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind on the same object throws here, because the first call drops the target
      // reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.login_code_topview = null;
      target.verificationcodeview = null;
      target.textView_is = null;
      target.tv_Resend_code = null;
      target.verification_phone = null;
    }
  }
}
