/*
 * Binds the name, right-hand text and update-label TextViews of ViewHolderUpdate to its item
 * layout, and clears them in unbind. setData writes to all three and toggles the update label's
 * visibility, so each lookup must succeed when the holder is built.
 */
package com.cyriria.ui.accountsetting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriria.mutil.R;

public class AccountSettingAdapter$ViewHolderUpdate_ViewBinding implements Unbinder {
  private AccountSettingAdapter.ViewHolderUpdate target;

  public AccountSettingAdapter$ViewHolderUpdate_ViewBinding(
      AccountSettingAdapter.ViewHolderUpdate target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_func_name, "field 'mTextView'", TextView.class);
    target.mRightTextView = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mRightTextView'", TextView.class);
    // tv_update has to exist in the layout even for rows where the label will be hidden, because
    // the lookup is required.
    target.mUpdateTextView = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'mUpdateTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountSettingAdapter.ViewHolderUpdate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mRightTextView = null;
    target.mUpdateTextView = null;
  }
}
