/*
 * Holds the views of one plan item under its FrameLayout root: the layout_plan container and the
 * name and amount TextViews. inflate turns R.layout.item_plan into a view tree and passes it to
 * bind, which looks up the three ids in order and wraps them. Callers that already hold an
 * inflated item can call bind directly.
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
 * View binding for R.layout.item_plan, written by hand (no binding generator runs here).
 */
public final class ItemPlanBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutPlan;

  @NonNull
  public final TextView tvPlanName;

  @NonNull
  public final TextView tvPlanAmount;

  private ItemPlanBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutPlan, @NonNull TextView tvPlanName, @NonNull TextView tvPlanAmount) {
    this.rootView = rootView;
    this.layoutPlan = layoutPlan;
    this.tvPlanName = tvPlanName;
    this.tvPlanAmount = tvPlanAmount;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView, so the two must be given together.
   * parent is still used during inflation to size the root.
   */
  @NonNull
  public static ItemPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Finds the views in a view inflated from R.layout.item_plan; a missing one throws. */
  @NonNull
  public static ItemPlanBinding bind(@NonNull View rootView) {
    // layoutPlan is a LinearLayout below the FrameLayout root. It is found by id like the
    // TextViews, not taken from the root.
    LinearLayout layoutPlan = rootView.findViewById(R.id.layout_plan);
    if (layoutPlan == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_plan));
    }
    TextView tvPlanName = rootView.findViewById(R.id.tv_plan_name);
    if (tvPlanName == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_plan_name));
    }
    TextView tvPlanAmount = rootView.findViewById(R.id.tv_plan_amount);
    if (tvPlanAmount == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_plan_amount));
    }
    return new ItemPlanBinding((FrameLayout) rootView, layoutPlan, tvPlanName, tvPlanAmount);
  }
}
