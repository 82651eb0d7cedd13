/*
 * Holds the views of the last guide page so callers reach them as fields instead of looking them
 * up. Either inflate overload builds the view tree and hands it to bind, which finds each required
 * child by id and builds the holder. bind can also be called on a tree inflated elsewhere. The
 * root LinearLayout is exposed twice, through getRoot and as layoutGuideLast.
 */
package com.cyriria.mutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyriria.mutil.R;

/**
 * View binding for R.layout.fragment_guide_last, written by hand (no binding generator runs here).
 */
public final class FragmentGuideLastBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutGuideLast;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final TextView tvProtocol;

  /**
   * Private, so instances come only from bind, after it has checked that every view is present.
   */
  private FragmentGuideLastBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutGuideLast, @NonNull Button btnStart, @NonNull TextView tvProtocol) {
    this.rootView = rootView;
    this.layoutGuideLast = layoutGuideLast;
    this.btnStart = btnStart;
    this.tvProtocol = tvProtocol;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideLastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideLastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply the root's layout
    // params. Attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_guide_last, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Finds the views in a view inflated from R.layout.fragment_guide_last; a missing one throws. */
  @NonNull
  public static FragmentGuideLastBinding bind(@NonNull View rootView) {
    Button btnStart = rootView.findViewById(R.id.btn_start);
    if (btnStart == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btn_start));
    }
    TextView tvProtocol = rootView.findViewById(R.id.tv_protocol);
    if (tvProtocol == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_protocol));
    }
    // layoutGuideLast is the root itself. A root of any other class than LinearLayout fails here
    // with ClassCastException.
    return new FragmentGuideLastBinding((LinearLayout) rootView, (LinearLayout) rootView, btnStart, tvProtocol);
  }
}
