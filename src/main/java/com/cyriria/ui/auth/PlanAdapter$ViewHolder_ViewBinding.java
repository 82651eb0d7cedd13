/*
 * Finds the three views of a plan row by id and stores them on a PlanAdapter.ViewHolder. unbind
 * sets those fields back to null so the holder stops referencing the row's views.
 */
package com.cyriria.ui.auth;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriria.mutil.R;

public class PlanAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlanAdapter.ViewHolder target;

  public PlanAdapter$ViewHolder_ViewBinding(PlanAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or its view is not the stated class; the
    // quoted text names the field in that error.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll_plan_bg, "field 'll'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_plan_name, "field 'name'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.tv_plan_price, "field 'price'", TextView.class);
  }

  @Override
  public void unbind() {
    PlanAdapter.ViewHolder target = this.target;
    // A second unbind call throws at once instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll = null;
    target.name = null;
    target.price = null;
  }
}
