/*
 * Connects RegisterActivity's three EditText fields and its register button to views found by id
 * in a source view. When only the activity is given, the source is the window's decor view. The
 * button's click listener is a DebouncingOnClickListener that calls target.register(), so a burst
 * of quick repeated clicks triggers it only once. unbind reverses both steps: it nulls the fields
 * and detaches the click listener, and it throws if called a second time.
 */
package com.cyriria.ui.register;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyriria.mutil.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View btnRegisterView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listener captures it.
   */
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'mPhoneEt'", EditText.class);
    target.mAuthCodeEt = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'mAuthCodeEt'", EditText.class);
    target.mPwdEt = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mPwdEt'", EditText.class);
    // unbind clears the click listener through btnRegisterView.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'register'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEt = null;
    target.mAuthCodeEt = null;
    target.mPwdEt = null;

    // The listener is detached so the button no longer holds a reference back to the activity
    // after unbinding.
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
