package com.cyriria.ui.personcenter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyriria.mutil.R;
import com.cyriria.ui.base.HeaderActivity_ViewBinding;

/**
 * Binds tv_content into mTextView after the base class has bound the header views.
 */
public class ShowProtocolActivity_ViewBinding extends HeaderActivity_ViewBinding {
  private ShowProtocolActivity target;

  public ShowProtocolActivity_ViewBinding(ShowProtocolActivity target) {
    // The single-argument form looks views up in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ShowProtocolActivity_ViewBinding(ShowProtocolActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ShowProtocolActivity target = this.target;
    // A second unbind throws. Clearing mTextView drops the activity's hold on the view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;

    super.unbind();
  }
}
