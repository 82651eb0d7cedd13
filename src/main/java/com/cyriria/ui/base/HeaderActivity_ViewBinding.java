/*
 * Wires the header's back and right buttons to HeaderActivity's backActivity and rightClick. It
 * keeps each button so that unbind can detach its listener. The single-argument constructor
 * searches the activity's whole window decor view.
 */
package com.cyriria.ui.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyriria.mutil.R;

public class HeaderActivity_ViewBinding implements Unbinder {
  private HeaderActivity target;

  private View btnBack;

  private View btnHeaderRight;

  public HeaderActivity_ViewBinding(HeaderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HeaderActivity_ViewBinding(final HeaderActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'backActivity'");
    btnBack = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not run
    // the target method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_header_right, "method 'rightClick'");
    btnHeaderRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws rather than touching buttons that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops the buttons from holding the activity through the anonymous
    // listener classes.
    btnBack.setOnClickListener(null);
    btnBack = null;
    btnHeaderRight.setOnClickListener(null);
    btnHeaderRight = null;
  }
}
