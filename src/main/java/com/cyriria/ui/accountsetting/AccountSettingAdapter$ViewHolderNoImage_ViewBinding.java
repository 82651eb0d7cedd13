/*
 * Binds the single name TextView of ViewHolderNoImage, the holder shared by two no-image item
 * layouts, and releases it in unbind.
 */
package com.cyriria.ui.accountsetting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriria.mutil.R;

public class AccountSettingAdapter$ViewHolderNoImage_ViewBinding implements Unbinder {
  private AccountSettingAdapter.ViewHolderNoImage target;

  public AccountSettingAdapter$ViewHolderNoImage_ViewBinding(
      AccountSettingAdapter.ViewHolderNoImage target, View source) {
    this.target = target;

    // Both layouts used with this holder must contain tv_func_name, or this lookup throws
    // IllegalStateException.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_func_name, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountSettingAdapter.ViewHolderNoImage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
