/*
 * Binds the name and right-hand TextViews of ViewHolderTextNoImageWithRightTV, which its setData
 * fills from content and rightName, and clears both references in unbind.
 */
package com.cyriria.ui.accountsetting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriria.mutil.R;

public class AccountSettingAdapter$ViewHolderTextNoImageWithRightTV_ViewBinding implements Unbinder {
  private AccountSettingAdapter.ViewHolderTextNoImageWithRightTV target;

  public AccountSettingAdapter$ViewHolderTextNoImageWithRightTV_ViewBinding(
      AccountSettingAdapter.ViewHolderTextNoImageWithRightTV target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_func_name, "field 'mTextView'", TextView.class);
    // tv_right must be a TextView in this item layout for the class check to pass.
    target.mRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mRight'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountSettingAdapter.ViewHolderTextNoImageWithRightTV target = this.target;
    // Throws if unbind is called again, since the first call set target to null before clearing
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mRight = null;
  }
}
