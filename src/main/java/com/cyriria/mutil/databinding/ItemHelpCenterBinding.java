/*
 * Binds a help centre list item: a LinearLayout root with a title TextView, an icon ImageView and
 * a content TextView. inflate creates the item from R.layout.item_help_center and defers to bind.
 * bind requires all three ids and returns a holder whose fields point at those views.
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
 * View binding for R.layout.item_help_center, written by hand (no binding generator runs here).
 */
public final class ItemHelpCenterBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView contentTv;

  private ItemHelpCenterBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTv, @NonNull ImageView iconIv, @NonNull TextView contentTv) {
    this.rootView = rootView;
    this.titleTv = titleTv;
    this.iconIv = iconIv;
    this.contentTv = contentTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHelpCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, the view is added to parent at the end of its child list. With
   * false, adding it is left to the caller.
   */
  @NonNull
  public static ItemHelpCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_help_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Finds the views in a view inflated from R.layout.item_help_center; a missing one throws. */
  @NonNull
  public static ItemHelpCenterBinding bind(@NonNull View rootView) {
    // findViewById searches only within rootView, so the ids title_tv and icon_iv resolve to this
    // item's views even though other layouts use the same ids.
    TextView titleTv = rootView.findViewById(R.id.title_tv);
    if (titleTv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title_tv));
    }
    ImageView iconIv = rootView.findViewById(R.id.icon_iv);
    if (iconIv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.icon_iv));
    }
    TextView contentTv = rootView.findViewById(R.id.content_tv);
    if (contentTv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.content_tv));
    }
    // Any missing view has already thrown by this point, so every field passed here is non-null as
    // the annotations promise.
    return new ItemHelpCenterBinding((LinearLayout) rootView, titleTv, iconIv, contentTv);
  }
}
