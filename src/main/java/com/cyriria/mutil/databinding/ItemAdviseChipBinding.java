/*
 * Wraps the advice chip item layout, whose FrameLayout root holds a single TextView. inflate
 * builds the tree and calls bind. bind fetches advice_tv and fails early with a
 * NullPointerException naming the id if the layout lacks it.
 */
package com.cyriria.mutil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyriria.mutil.R;

/**
 * View binding for R.layout.item_advise_chip, written by hand (no binding generator runs here).
 */
public final class ItemAdviseChipBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView adviceTv;

  private ItemAdviseChipBinding(@NonNull FrameLayout rootView, @NonNull TextView adviceTv) {
    this.rootView = rootView;
    this.adviceTv = adviceTv;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's XML layout params are ignored until a container adds
   * it.
   */
  @NonNull
  public static ItemAdviseChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdviseChipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_advise_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Finds the views in a view inflated from R.layout.item_advise_chip; a missing one throws. */
  @NonNull
  public static ItemAdviseChipBinding bind(@NonNull View rootView) {
    TextView adviceTv = rootView.findViewById(R.id.advice_tv);
    if (adviceTv == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.advice_tv));
    }
    // bind expects the root itself to be a FrameLayout; otherwise the cast throws
    // ClassCastException.
    return new ItemAdviseChipBinding((FrameLayout) rootView, adviceTv);
  }
}
