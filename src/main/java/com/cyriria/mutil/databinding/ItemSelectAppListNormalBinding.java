/*
 * Gives typed access to a select app list row: its icon, size and count views and its add and
 * minus image views. Only bind is offered, so the caller inflates the row itself and passes the
 * root, which must be a LinearLayout.
 */
package com.cyriria.mutil.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyriria.mutil.R;

/**
 * View binding for R.layout.item_select_app_list_normal, written by hand (no binding generator
 * runs here).
 */
public final class ItemSelectAppListNormalBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final ImageView btnAdd;

  @NonNull
  public final ImageView btnMinus;

  private ItemSelectAppListNormalBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvSize, @NonNull TextView tvCount, @NonNull ImageView btnAdd,
      @NonNull ImageView btnMinus) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvSize = tvSize;
    this.tvCount = tvCount;
    this.btnAdd = btnAdd;
    this.btnMinus = btnMinus;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Finds the views in a view inflated from R.layout.item_select_app_list_normal; a missing one throws. */
  @NonNull
  public static ItemSelectAppListNormalBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right, so the exception reports the first missing id in the
    // order iv_icon, tv_size, tv_count, btn_add, btn_minus.
    return new ItemSelectAppListNormalBinding((LinearLayout) rootView,
        require(rootView, R.id.iv_icon), require(rootView, R.id.tv_size),
        require(rootView, R.id.tv_count), require(rootView, R.id.btn_add),
        require(rootView, R.id.btn_minus));
  }

  /**
   * T is inferred from the constructor parameter each call fills, so a view of the wrong class
   * throws ClassCastException in bind rather than here.
   */
  private static <T extends View> T require(View rootView, int id) {
    T view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
