/*
 * Connects SelectAppActivity's bound list and button fields and its click handler to the layout's
 * views, on top of the header bindings done by the superclass. The constructor looks up both views
 * and sends button clicks to btnAddApp through a debouncing listener. unbind undoes this and can
 * run only once.
 */
package com.cyriria.ui.main;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyriria.mutil.R;
import com.cyriria.ui.base.HeaderActivity_ViewBinding;

public class SelectAppActivity_ViewBinding extends HeaderActivity_ViewBinding {
  private SelectAppActivity target;

  private View btnAddAppView;

  @UiThread
  public SelectAppActivity_ViewBinding(SelectAppActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAppActivity_ViewBinding(final SelectAppActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_app_list, "field 'recyclerView'", RecyclerView.class);
    // Required lookup: if the view is missing this throws, and the message includes the quoted
    // field and method names.
    View view = Utils.findRequiredView(source, R.id.btn_add_app, "field 'mButton' and method 'btnAddApp'");
    target.mButton = Utils.castView(view, R.id.btn_add_app, "field 'mButton'", Button.class);
    btnAddAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAddApp();
      }
    });
  }

  @Override
  public void unbind() {
    SelectAppActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mButton = null;

    btnAddAppView.setOnClickListener(null);
    btnAddAppView = null;

    super.unbind();
  }
}
