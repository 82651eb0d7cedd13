/*
 * Holds the icon, name, badge and more views of an item_main_list tile under its LinearLayout
 * root. Both inflate overloads create the layout and route through bind. bind fails with
 * NullPointerException on the first id not found and otherwise wraps the four views.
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
 * View binding for R.layout.item_main_list (one clone in the main grid), written by hand (no
 * binding generator runs here).
 */
public final class ItemMainListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  /**
   * badge is typed as plain View, so the layout may use any view class for it, and callers can
   * only use View methods on it, such as visibility.
   */
  @NonNull
  public final View badge;

  @NonNull
  public final ImageView more;

  private ItemMainListBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView name, @NonNull View badge, @NonNull ImageView more) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.badge = badge;
    this.more = more;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent without attaching keeps the layout params the XML asks of that
   * parent. attachToParent true then adds the view and needs parent to be non-null.
   */
  @NonNull
  public static ItemMainListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_main_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Finds the views in a view inflated from R.layout.item_main_list; a missing one throws. */
  @NonNull
  public static ItemMainListBinding bind(@NonNull View rootView) {
    // The ids carry the main_item_ prefix while the fields drop it: main_item_icon becomes icon,
    // and likewise for name, badge and more.
    ImageView icon = rootView.findViewById(R.id.main_item_icon);
    if (icon == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.main_item_icon));
    }
    TextView name = rootView.findViewById(R.id.main_item_name);
    if (name == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.main_item_name));
    }
    View badge = rootView.findViewById(R.id.main_item_badge);
    if (badge == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.main_item_badge));
    }
    ImageView more = rootView.findViewById(R.id.main_item_more);
    if (more == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.main_item_more));
    }
    // The cast requires the layout's root to be a LinearLayout; otherwise bind throws
    // ClassCastException after all four lookups succeed.
    return new ItemMainListBinding((LinearLayout) rootView, icon, name, badge, more);
  }
}
