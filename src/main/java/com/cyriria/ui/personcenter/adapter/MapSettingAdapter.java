/*
 * Lists apps, each an AppData for one package and user id. The second text line shows either each
 * app's location setting or its device setting, chosen once by the isMap constructor flag.
 * setDatas copies the given list into the adapter's own list, and changeLocation and
 * changeDeviceName update matching entries in place and then redraw. A row tap reports its bound
 * position and AppData to the listener set through setMapSettingItemClick, and nothing happens
 * while no listener is set.
 */
package com.cyriria.ui.personcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lody.virtual.client.ipc.VDeviceManager;
import com.lody.virtual.remote.VDeviceConfig;
import com.lody.virtual.remote.vloc.VLocation;
import com.cyriria.mutil.R;
import com.cyriria.ui.base.MJBaseViewHolder;
import com.cyriria.ui.main.models.AppData;

import java.util.ArrayList;
import java.util.List;

public class MapSettingAdapter extends RecyclerView.Adapter<MapSettingAdapter.MapSettingViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The adapter owns this list and never replaces it, so setDatas can clear and refill it
     * without touching the caller's list.
     */
    private List<AppData> datas = new ArrayList<>();
    private MapSettingItemClick mClick;
    private boolean isMap;

    public MapSettingAdapter(Context context, boolean isMap) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.isMap = isMap;
    }

    public void setMapSettingItemClick(MapSettingItemClick mapSettingItemClick) {
        mClick = mapSettingItemClick;
    }

    /**
     * Because the list is copied, later changes to the caller's list do not appear until setDatas
     * is called again.
     */
    public void setDatas(List<AppData> appDataList) {
        datas.clear();
        datas.addAll(appDataList);
        notifyDataSetChanged();
    }

    /**
     * Entries match on both package name and user id, so the same app under another user keeps its
     * own location. A null vLocation switches the entry back to its real location.
     */
    public void changeLocation(VLocation vLocation, String packageName, int userId) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        for (AppData data : datas) {
            if (data.getPackageName().equals(packageName) && data.getId() == userId) {
                data.setLocation(vLocation);
                // 0: real location, 2: manually set location
                if (vLocation == null) {
                    data.setLocationMode(AppData.LOCATION_MODE_CLOSE);
                } else {
                    data.setLocationMode(AppData.LOCATION_MODE_SELF);
                }
                // The redraw runs once for each matching entry.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Reads the device config for the user id once and applies it to every entry with that id,
     * whatever its package; entries of other users are skipped.
     */
    public void changeDeviceName(int userId) {
        VDeviceConfig config = VDeviceManager.get().getDeviceConfig(userId);
        for (AppData data : datas) {
            if (data.getId() != userId) {
                continue;
            }
            // The label joins the BRAND and MODEL properties with a space, so brand X and model Y
            // give "X Y". The enable flag later decides whether this label or the not-enabled text
            // is shown.
            data.setDeviceName(config.enable, config.getProp("BRAND") + " " + config.getProp("MODEL"));
        }
        notifyDataSetChanged();
    }

    @Override
    public MapSettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MapSettingViewHolder(mInflater.inflate(R.layout.item_app_vertical, parent, false));
    }

    @Override
    public void onBindViewHolder(MapSettingViewHolder holder, int position) {
        AppData appData = datas.get(position);
        holder.icon.setImageDrawable(appData.getIcon());
        holder.name.setText(appData.getShowName());
        if (isMap) {
            // Close mode shows the text for "real location"; any other mode prints the stored
            // latitude and longitude joined by a comma and a space.
            if (appData.getLocationMode() == AppData.LOCATION_MODE_CLOSE) {
                holder.latlng.setText("真实位置");
            } else {
                String latlng = appData.getLocation().latitude + ", " + appData.getLocation().longitude;
                holder.latlng.setText(latlng);
            }
        } else {
            // In device mode the line shows the device label only while the device setting is
            // enabled, and otherwise the text for "not enabled".
            if (appData.isDeviceEnable()) {
                holder.latlng.setText(appData.getDeviceName());
            } else {
                holder.latlng.setText("未启用");
            }
        }
        // The position is captured at bind time, and the listener is looked up at click time, so a
        // listener set after binding still receives the click.
        holder.itemView.setOnClickListener(v -> {
            if (mClick != null) {
                mClick.onClick(position, appData);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MapSettingViewHolder extends MJBaseViewHolder {

        @BindView(R.id.iv_app_icon)
        ImageView icon;
        @BindView(R.id.tv_app_name)
        TextView name;
        @BindView(R.id.tv_app_latlng)
        TextView latlng;

        public MapSettingViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface MapSettingItemClick {
        void onClick(int position, AppData appData);
    }

}
