/*
 * Binds one entry of the person centre function list: a LinearLayout holding an icon and a title.
 * inflate creates R.layout.item_person_center_function and calls bind. bind checks icon_iv first
 * and then title_tv, and throws a NullPointerException with the id's resource name for the first
 * one absent.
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
 * View binding for R.layout.item_person_center_function, written by hand (no binding generator runs here).
 */
public final class ItemPersonCenterFunctionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView titleTv;

  private ItemPersonCenterFunctionBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconIv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.iconIv = iconIv;
    this.titleTv = titleTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The one-argument form inflates with no parent, so the layout params written in the XML for the
   * root are dropped until a container adds it.
   */
  @NonNull
  public static ItemPersonCenterFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonCenterFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_person_center_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Finds the views in a view inflated from R.layout.item_person_center_function; a missing one throws. */
  @NonNull
  public static ItemPersonCenterFunctionBinding bind(@NonNull View rootView) {
    ImageView iconIv = rootView.findViewById(R.id.icon_iv);
    if (iconIv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.icon_iv));
    }
    TextView titleTv = rootView.findViewById(R.id.title_tv);
    if (titleTv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title_tv));
    }
    // The holder is built only after both lookups succeed. The cast of the root to LinearLayout
    // fails for any other root class.
    return new ItemPersonCenterFunctionBinding((LinearLayout) rootView, iconIv, titleTv);
  }
}
