/*
 * Finds GuideNormalFragment's background layout, title, content and image views in the inflated
 * view and stores them on the fragment. unbind sets the four fields back to null so the fragment
 * stops referencing a destroyed view.
 */
package com.cyriria.ui.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriria.mutil.R;

public class GuideNormalFragment_ViewBinding implements Unbinder {
  private GuideNormalFragment target;

  public GuideNormalFragment_ViewBinding(GuideNormalFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or its view is not the stated class.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'relativeLayout'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'content'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_guide_bg, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    GuideNormalFragment target = this.target;
    // Calling unbind twice throws, which exposes a double teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.title = null;
    target.content = null;
    target.mImageView = null;
  }
}
