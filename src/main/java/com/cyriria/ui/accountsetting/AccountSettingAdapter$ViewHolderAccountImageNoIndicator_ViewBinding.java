/*
 * Connects the three @BindView fields of ViewHolderAccountImageNoIndicator to views inside its
 * item layout, and undoes that in unbind. The constructor must run before the holder's setData
 * touches ivFunc, ivRight or tvFunc, and after unbind those fields are null again.
 */
package com.cyriria.ui.accountsetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriria.mutil.R;

public class AccountSettingAdapter$ViewHolderAccountImageNoIndicator_ViewBinding implements Unbinder {
  private AccountSettingAdapter.ViewHolderAccountImageNoIndicator target;

  public AccountSettingAdapter$ViewHolderAccountImageNoIndicator_ViewBinding(
      AccountSettingAdapter.ViewHolderAccountImageNoIndicator target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field given in the quoted
    // text, when the id is absent or the view has another class.
    target.ivFunc = Utils.findRequiredViewAsType(source, R.id.iv_func_icon, "field 'ivFunc'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvFunc = Utils.findRequiredViewAsType(source, R.id.tv_func_name, "field 'tvFunc'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountSettingAdapter.ViewHolderAccountImageNoIndicator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFunc = null;
    target.ivRight = null;
    target.tvFunc = null;
  }
}
