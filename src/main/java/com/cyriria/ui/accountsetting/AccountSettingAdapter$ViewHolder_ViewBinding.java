/*
 * Binds all seven views of the full ViewHolder, the fallback holder whose setData shows or hides
 * them by item type, and clears them in unbind. Every id must be present in the one layout this
 * holder is inflated from, even for types that never show a given view, because each lookup is
 * required.
 */
package com.cyriria.ui.accountsetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriria.mutil.R;
import com.cyriria.widgets.SwitchButton;

public class AccountSettingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AccountSettingAdapter.ViewHolder target;

  public AccountSettingAdapter$ViewHolder_ViewBinding(AccountSettingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_func_icon, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_func_name, "field 'mTextView'", TextView.class);
    target.mRightImage = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mRightImage'", ImageView.class);
    // The divider and indicator are bound as plain View, so only their presence is checked, not
    // their class.
    target.mDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'mDivider'");
    target.mIndicator = Utils.findRequiredView(source, R.id.iv_indicator, "field 'mIndicator'");
    // This switch is found under sb_login, unlike the sb_right id used by the switch-only holder.
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.sb_login, "field 'mSwitch'", SwitchButton.class);
    target.mRightTextView = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mRightTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountSettingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;
    target.mRightImage = null;
    target.mDivider = null;
    target.mIndicator = null;
    target.mSwitch = null;
    target.mRightTextView = null;
  }
}
