/*
 * Fills and later clears the single @BindView field of the adapter's subtitle holder: the
 * constructor looks up the title TextView in the item view, and unbind drops both the holder
 * reference and that field.
 */
package com.cyriria.ui.accountsetting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriria.mutil.R;

public class AccountSettingAdapter$SubTitleViewHolder_ViewBinding implements Unbinder {
  private AccountSettingAdapter.SubTitleViewHolder target;

  public AccountSettingAdapter$SubTitleViewHolder_ViewBinding(
      AccountSettingAdapter.SubTitleViewHolder target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_rv_sub_title, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountSettingAdapter.SubTitleViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
