/*
 * Butter Knife binding for HelpAdapter.ViewHolder: the constructor finds the title text, content
 * text and arrow image in the row view and stores them in the holder's fields, and unbind clears
 * those fields again. Unbind works once per binding; a second call throws because the target
 * reference is already null.
 */
package com.cyriria.ui.personcenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriria.mutil.R;

public class HelpAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HelpAdapter.ViewHolder target;

  public HelpAdapter$ViewHolder_ViewBinding(HelpAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.helpItem = Utils.findRequiredViewAsType(source, R.id.tv_help_name, "field 'helpItem'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_help_content, "field 'content'", TextView.class);
    target.showContent = Utils.findRequiredViewAsType(source, R.id.btn_show_content, "field 'showContent'", ImageView.class);
  }

  @Override
  public void unbind() {
    HelpAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpItem = null;
    target.content = null;
    target.showContent = null;
  }
}
