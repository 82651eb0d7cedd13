package com.cyriria.ui.auth;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyriria.mutil.R;
import com.cyriria.ui.base.HeaderActivity_ViewBinding;

/**
 * Binds the sign field and the pay button on top of the header bindings set up by the superclass.
 */
public class AuthPayActivity_ViewBinding extends HeaderActivity_ViewBinding {
  private AuthPayActivity target;

  private View btnVipPay;

  public AuthPayActivity_ViewBinding(AuthPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthPayActivity_ViewBinding(final AuthPayActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no view with this id or the view is not an EditText.
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.sign, "field 'mEdit'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_vip_pay, "method 'pay'");
    btnVipPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
  }

  @Override
  public void unbind() {
    AuthPayActivity target = this.target;
    // Unbind works once. The target is cleared first, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdit = null;

    btnVipPay.setOnClickListener(null);
    btnVipPay = null;

    // The superclass releases its header views only after this class has released its own.
    super.unbind();
  }
}
