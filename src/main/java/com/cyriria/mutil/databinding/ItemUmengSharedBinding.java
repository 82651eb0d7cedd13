/*
 * Binds one list item: a LinearLayout root with an icon ImageView and a title TextView. inflate
 * creates the item from its layout and hands the result to bind. bind requires both ids and throws
 * NullPointerException naming the first one missing.
 */
package com.cyriria.mutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyriria.mutil.R;

/**
 * View binding for R.layout.item_umeng_shared, written by hand (no binding generator runs here).
 */
public final class ItemUmengSharedBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private ItemUmengSharedBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUmengSharedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params during inflation, but the view is added to it only when
   * attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static ItemUmengSharedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_umeng_shared, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Finds the views in a view inflated from R.layout.item_umeng_shared; a missing one throws. */
  @NonNull
  public static ItemUmengSharedBinding bind(@NonNull View rootView) {
    // The lookup stays within rootView, so views with the same generic ids icon and title in other
    // layouts are never matched.
    ImageView icon = rootView.findViewById(R.id.icon);
    if (icon == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.icon));
    }
    TextView title = rootView.findViewById(R.id.title);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
    }
    // The root must be a LinearLayout for this cast, and both children are known to be non-null by
    // this point.
    return new ItemUmengSharedBinding((LinearLayout) rootView, icon, title);
  }
}
