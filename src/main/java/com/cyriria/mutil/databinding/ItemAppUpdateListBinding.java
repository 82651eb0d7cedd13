/*
 * Exposes the six child views of one row in the app update list, together with its LinearLayout
 * root. inflate produces the row from R.layout.item_app_update_list and passes it to bind. Calling
 * bind alone serves rows that were inflated some other way. bind resolves each id in turn, and the
 * first one absent stops it with a NullPointerException, so the constructor is only ever reached
 * with non-null views.
 */
package com.cyriria.mutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyriria.mutil.R;

/**
 * View binding for R.layout.item_app_update_list, written by hand (no binding generator runs here).
 */
public final class ItemAppUpdateListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appIconIv;

  @NonNull
  public final TextView appNameTv;

  @NonNull
  public final LinearLayout updateLl;

  @NonNull
  public final TextView appCurrentVersionTv;

  @NonNull
  public final TextView appLatestVersionTv;

  @NonNull
  public final Button updateBtn;

  /**
   * The fields are final and set once here, so a binding keeps pointing at the same views for its
   * whole lifetime.
   */
  private ItemAppUpdateListBinding(@NonNull LinearLayout rootView, @NonNull ImageView appIconIv, @NonNull TextView appNameTv, @NonNull LinearLayout updateLl, @NonNull TextView appCurrentVersionTv, @NonNull TextView appLatestVersionTv, @NonNull Button updateBtn) {
    this.rootView = rootView;
    this.appIconIv = appIconIv;
    this.appNameTv = appNameTv;
    this.updateLl = updateLl;
    this.appCurrentVersionTv = appCurrentVersionTv;
    this.appLatestVersionTv = appLatestVersionTv;
    this.updateBtn = updateBtn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppUpdateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; when it is true, parent.addView runs on
   * it. Inflating with parent but attachToRoot false keeps the XML layout params sized for that
   * parent without adding the view twice.
   */
  @NonNull
  public static ItemAppUpdateListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_app_update_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Finds the views in a view inflated from R.layout.item_app_update_list; a missing one throws. */
  @NonNull
  public static ItemAppUpdateListBinding bind(@NonNull View rootView) {
    // Checks run in this order: app_icon_iv, app_name_tv, update_ll, the two version TextViews,
    // then update_btn. A layout missing both update_ll and update_btn reports update_ll.
    ImageView appIconIv = rootView.findViewById(R.id.app_icon_iv);
    if (appIconIv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.app_icon_iv));
    }
    TextView appNameTv = rootView.findViewById(R.id.app_name_tv);
    if (appNameTv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.app_name_tv));
    }
    LinearLayout updateLl = rootView.findViewById(R.id.update_ll);
    if (updateLl == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.update_ll));
    }
    TextView appCurrentVersionTv = rootView.findViewById(R.id.app_current_version_tv);
    if (appCurrentVersionTv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.app_current_version_tv));
    }
    TextView appLatestVersionTv = rootView.findViewById(R.id.app_latest_version_tv);
    if (appLatestVersionTv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.app_latest_version_tv));
    }
    Button updateBtn = rootView.findViewById(R.id.update_btn);
    if (updateBtn == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.update_btn));
    }
    // The root is cast to LinearLayout, so the layout's top element must be one. updateLl is a
    // nested LinearLayout found by id, not the root.
    return new ItemAppUpdateListBinding((LinearLayout) rootView, appIconIv, appNameTv, updateLl, appCurrentVersionTv, appLatestVersionTv, updateBtn);
  }
}
