/*
 * Butter Knife binding for MapSettingAdapter.MapSettingViewHolder: the constructor finds the app
 * icon, app name and detail text in the row view and stores them in the holder's fields, and
 * unbind nulls them. Calling unbind a second time throws, since the target reference is cleared on
 * the first call.
 */
package com.cyriria.ui.personcenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyriria.mutil.R;

public class MapSettingAdapter$MapSettingViewHolder_ViewBinding implements Unbinder {
  private MapSettingAdapter.MapSettingViewHolder target;

  public MapSettingAdapter$MapSettingViewHolder_ViewBinding(MapSettingAdapter.MapSettingViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted field name in its message if the id is absent or the view
    // has another type.
    target.icon = Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'name'", TextView.class);
    target.latlng = Utils.findRequiredViewAsType(source, R.id.tv_app_latlng, "field 'latlng'", TextView.class);
  }

  @Override
  public void unbind() {
    MapSettingAdapter.MapSettingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.latlng = null;
  }
}
