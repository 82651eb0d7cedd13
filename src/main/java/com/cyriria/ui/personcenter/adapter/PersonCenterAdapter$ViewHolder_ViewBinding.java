/*
 * Butter Knife binding for PersonCenterAdapter.ViewHolder: the constructor finds the function icon
 * and the name text in the row view and assigns them to the holder, and unbind nulls both fields.
 * A second unbind throws because the target has already been cleared.
 */
package com.cyriria.ui.personcenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriria.mutil.R;

public class PersonCenterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PersonCenterAdapter.ViewHolder target;

  public PersonCenterAdapter$ViewHolder_ViewBinding(PersonCenterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup fails, naming the quoted field, if the id is absent or the view is not an
    // ImageView.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_func_icon, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_func_name, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonCenterAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextView = null;
  }
}
