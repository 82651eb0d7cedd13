/*
 * Binds the app row of the select-app list. It fills the icon, name and count fields from a row
 * view and connects the add and remove buttons to the holder's addAppNum and delAppNum. Both click
 * handlers are debounced by Butter Knife, so fast repeated taps trigger one call. The two button
 * views are kept in fields so that unbind can detach their listeners, and unbind may run once
 * before it throws.
 */
package com.cyriria.ui.main.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyriria.mutil.R;

public class SelectAppAdapter$SelectAppNormalViewHolder_ViewBinding implements Unbinder {
  private SelectAppAdapter.SelectAppNormalViewHolder target;

  /**
   * Kept only so unbind can remove the click listener from this button.
   */
  private View addAppView;

  private View delAppView;

  @UiThread
  public SelectAppAdapter$SelectAppNormalViewHolder_ViewBinding(
      SelectAppAdapter.SelectAppNormalViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'name'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.tv_app_num, "field 'number'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_add_app, "method 'addAppNum'");
    addAppView = view;
    // The row is bound to the holder that is passed in here, so every tap on this button increases
    // that holder's current item.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addAppNum();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del_app, "method 'delAppNum'");
    delAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delAppNum();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAppAdapter.SelectAppNormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.number = null;

    // The listeners are removed before the references are dropped, so a later tap cannot reach an
    // unbound holder.
    addAppView.setOnClickListener(null);
    addAppView = null;
    delAppView.setOnClickListener(null);
    delAppView = null;
  }
}
