/*
 * Binds the title text field of a select-app header row, and unbind clears it. A second unbind
 * throws because the target has already been set to null.
 */
package com.cyriria.ui.main.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriria.mutil.R;

public class SelectAppAdapter$SelectAppTitleViewHolder_ViewBinding implements Unbinder {
  private SelectAppAdapter.SelectAppTitleViewHolder target;

  @UiThread
  public SelectAppAdapter$SelectAppTitleViewHolder_ViewBinding(
      SelectAppAdapter.SelectAppTitleViewHolder target, View source) {
    this.target = target;

    // Header rows of both layouts must contain this id, because both use this holder.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_items_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAppAdapter.SelectAppTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
