/*
 * Fills the view fields of an MJAppViewHolder from a row view and clears them again. The
 * constructor looks up each view by id, and a missing view or one of the wrong type makes Butter
 * Knife's lookup throw instead of leaving the field null. unbind may run once, and a second call
 * throws because the target has already been cleared.
 */
package com.cyriria.ui.main.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriria.mutil.R;
import com.cyriria.widgets.LabelView;
import com.cyriria.widgets.LauncherIconView;

@SuppressWarnings("UnusedBinding")
public class MJAppViewHolder_ViewBinding implements Unbinder {
  private MJAppViewHolder target;

  @UiThread
  public MJAppViewHolder_ViewBinding(MJAppViewHolder target, View source) {
    this.target = target;

    target.iconView = Utils.findRequiredViewAsType(source, R.id.item_app_icon, "field 'iconView'", LauncherIconView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.item_app_name, "field 'nameView'", TextView.class);
    target.mChoosedButton = Utils.findRequiredViewAsType(source, R.id.btn_choosed_app, "field 'mChoosedButton'", Button.class);
    target.labelView = Utils.findRequiredViewAsType(source, R.id.item_app_clone_count, "field 'labelView'", LabelView.class);
    // dotView is only used for visibility, so it is taken as a plain View without a type check.
    target.dotView = Utils.findRequiredView(source, R.id.item_new_red_dot, "field 'dotView'");
  }

  @CallSuper
  @Override
  public void unbind() {
    MJAppViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields so that a repeated unbind fails at the check above.
    this.target = null;

    target.iconView = null;
    target.nameView = null;
    target.mChoosedButton = null;
    target.labelView = null;
    target.dotView = null;
  }
}
