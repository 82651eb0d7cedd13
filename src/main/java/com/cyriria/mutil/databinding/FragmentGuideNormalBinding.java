/*
 * Gives typed access to the views of the normal guide page. The inflate overloads inflate
 * R.layout.fragment_guide_normal and pass the tree to bind, which checks for layout_background,
 * tv_title and tv_content and wraps them with the root. layoutMain is not looked up: it is the
 * root LinearLayout itself, so layoutMain and getRoot return the same object.
 */
package com.cyriria.mutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyriria.mutil.R;

/**
 * View binding for R.layout.fragment_guide_normal, written by hand (no binding generator runs here).
 */
public final class FragmentGuideNormalBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final FrameLayout layoutBackground;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  private FragmentGuideNormalBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutMain, @NonNull FrameLayout layoutBackground, @NonNull TextView tvTitle, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.layoutMain = layoutMain;
    this.layoutBackground = layoutBackground;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to inflate only borrows its layout params. The view is added afterwards only
   * when attachToParent is true, and then parent must be non-null.
   */
  @NonNull
  public static FragmentGuideNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_guide_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Finds the views in a view inflated from R.layout.fragment_guide_normal; a missing one throws. */
  @NonNull
  public static FragmentGuideNormalBinding bind(@NonNull View rootView) {
    // Lookups run in field order, so if both the background and the title are missing, the
    // exception names layout_background.
    FrameLayout layoutBackground = rootView.findViewById(R.id.layout_background);
    if (layoutBackground == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_background));
    }
    TextView tvTitle = rootView.findViewById(R.id.tv_title);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_title));
    }
    TextView tvContent = rootView.findViewById(R.id.tv_content);
    if (tvContent == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_content));
    }
    // Casting the root to LinearLayout twice makes layoutMain the root. A root of another class
    // throws ClassCastException.
    return new FragmentGuideNormalBinding((LinearLayout) rootView, (LinearLayout) rootView, layoutBackground, tvTitle, tvContent);
  }
}
