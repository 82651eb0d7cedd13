/*
 * Binds the switch and name views of ViewHolderSwitherNoImage to its item layout and clears them
 * in unbind. The holder later attaches its checked-change listener to mSwitch, so that lookup has
 * to succeed first.
 */
package com.cyriria.ui.accountsetting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriria.mutil.R;
import com.cyriria.widgets.SwitchButton;

public class AccountSettingAdapter$ViewHolderSwitherNoImage_ViewBinding implements Unbinder {
  private AccountSettingAdapter.ViewHolderSwitherNoImage target;

  public AccountSettingAdapter$ViewHolderSwitherNoImage_ViewBinding(
      AccountSettingAdapter.ViewHolderSwitherNoImage target, View source) {
    this.target = target;

    // The switch is looked up under sb_right here, not sb_login as in the full ViewHolder binding,
    // and must be a SwitchButton.
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.sb_right, "field 'mSwitch'", SwitchButton.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_func_name, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountSettingAdapter.ViewHolderSwitherNoImage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitch = null;
    target.mTextView = null;
  }
}
