/*
 * Shows a list of AppData items in a RecyclerView grid, with each row built as an MJAppViewHolder.
 * Callers change the list through add, addAd, replace, remove or setList, and each of these sends
 * the matching RecyclerView notification. When a row is bound, ad items get a remote icon loaded
 * by Glide and a visible label, and app items get their local drawable, a "new" dot and a loading
 * progress. A pending progress step is stored as a tag on the icon view, so each new bind of that
 * holder cancels the step left by the previous item. The click listeners are read when the click
 * happens, so a listener set after binding still receives clicks.
 */
package com.cyriria.ui.main.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lody.virtual.remote.vloc.VLocation;
import com.cyriria.data.model.result.AdNineCellResult;
import com.cyriria.glide.GlideApp;
import com.cyriria.mutil.R;
import com.cyriria.rx.RxSchedulers;
import com.cyriria.ui.main.models.AdAppData;
import com.cyriria.ui.main.models.AppData;
import com.cyriria.widgets.LauncherIconView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LaunchpadAdapter extends RecyclerView.Adapter<MJAppViewHolder> {

    /**
     * The one backing list for every position lookup. getList returns this same reference, so a
     * caller that changes it directly must notify the adapter itself.
     */
    private List<AppData> mList = new ArrayList<>();
    private OnAppClickListener mAppClickListener;
    private OnAppLongClickListener mAppLongClickListener;
    private Context mContext;
    private LayoutInflater mInflater;

    public LaunchpadAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Inserts the ad at its requested index when that index falls inside the list, and appends it
     * otherwise. For example, with 5 items an ad at position 3 goes to index 3, while an ad at
     * position 7 lands at index 5. The whole list is redrawn because the items after the insert
     * point shift.
     */
    public void addAd(AdAppData adAppData) {
        if (adAppData.adInfo.position < this.mList.size()) {
            this.mList.add(adAppData.adInfo.position, adAppData);
        } else {
            this.mList.add(adAppData);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the item, so the old size is the inserted index. With 4 items the new item goes to
     * index 4 and only that row is announced.
     */
    public void add(AppData mjAppInfo) {
        int position = mList.size();
        if (position < 0) {
            position = 0;
        }
        mList.add(position, mjAppInfo);
        notifyItemInserted(position);
    }

    /**
     * position must be an existing index, because List.set does not grow the list.
     */
    public void replace(int position, AppData appInfo) {
        mList.set(position, appInfo);
        notifyItemChanged(position);
    }

    /**
     * Finds the item by equals, removes the first match and announces that index.
     */
    public void remove(AppData mjAppInfo) {
        int index = mList.indexOf(mjAppInfo);
        mList.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * Updates every item whose package name and id both match, so an id that differs means the
     * item is not touched. A null location turns location mode to close, and any other value sets
     * self. No change notification is sent here, and refresh(info) can redraw a row.
     */
    public void changeLocation(VLocation location, String pkg, int userId) {
        if (this.mList == null || this.mList.isEmpty()) {
            return;
        }
        for (AppData info : this.mList) {
            if (info.getPackageName().equals(pkg) && info.getId() == userId) {
                info.setLocation(location);
                if (location == null) {
                    info.setLocationMode(AppData.LOCATION_MODE_CLOSE);
                } else {
                    info.setLocationMode(AppData.LOCATION_MODE_SELF);
                }
            }
        }
    }

    public void setOnAppLongClickListener(OnAppLongClickListener listener) {
        mAppLongClickListener = listener;
    }

    @NonNull
    @Override
    public MJAppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored and every holder gets mode 2, which MJAppViewHolder handles as its
        // default display setup.
        return new MJAppViewHolder(mInflater.inflate(R.layout.item_mj_clone_app, null), 2);
    }

    @Override
    public void onBindViewHolder(@NonNull MJAppViewHolder holder, int position) {
        AppData info = mList.get(position);
        // A pending loading step from this holder's previous bind must not touch this item.
        Object pendingLoading = holder.iconView.getTag(R.id.item_app_icon);
        if (pendingLoading instanceof Disposable) {
            ((Disposable) pendingLoading).dispose();
        }
        // type 1 is an ad item
        if (info.getType() == AppData.TYPE_AD) {
            AdNineCellResult adData = info.getAdAppInfo();
            if (adData == null) {
                // A disposed pending step has already been cleared above, so stopping here only
                // leaves the ad row's other views as they were.
                return;
            }
            // Ad icons never animate and are drawn at full progress at once.
            holder.iconView.setProgress(100, false);
            GlideApp.with(mContext).load(adData.icon).into(holder.iconView);
            holder.nameView.setText(adData.name);
            holder.itemView.setOnClickListener(view -> {
                if (mAppClickListener != null) {
                    // The position is read when the click happens, so the listener still gets the
                    // current index after rows above have been inserted or removed.
                    mAppClickListener.onAppClick(holder.getAdapterPosition(), info);
                }
            });
            holder.dotView.setVisibility(View.INVISIBLE);
            // The label is shown only on ad rows, and the app branch below hides it again when a
            // recycled holder is reused.
            holder.labelView.setVisibility(View.VISIBLE);
        } else {
            holder.labelView.setVisibility(View.GONE);
            if (info.getIcon() != null) {
                holder.iconView.setImageDrawable(info.getIcon());
            }
            holder.nameView.setText(info.getShowName());
            holder.itemView.setOnClickListener(view -> {
                if (mAppClickListener != null) {
                    mAppClickListener.onAppClick(holder.getAdapterPosition(), info);
                }
            });
            // Returning true consumes the long press, even with no listener set, so a normal click
            // does not follow it.
            holder.itemView.setOnLongClickListener(v -> {
                if (mAppLongClickListener != null) {
                    mAppLongClickListener.onAppLongClick(info);
                }
                return true;
            });
            // The dot marks items never opened. An open count of 0 shows it, and 1 or more hides
            // it.
            if (info.getOpenNumber() < 1) {
                holder.dotView.setVisibility(View.VISIBLE);
            } else {
                holder.dotView.setVisibility(View.INVISIBLE);
            }
            // Rows that are not loading must reset progress to 100, or a recycled holder would
            // keep a partial value from its last item.
            if (info.isLoading()) {
                startLoadingAnimation(info, holder.iconView);
            } else {
                holder.iconView.setProgress(100, false);
            }
        }
    }

    /**
     * Moves the icon to 40 at once, then to 80 after 900 ms; errors are only printed. Progress
     * never reaches 100 here. That happens when the item is bound again with loading off. The
     * pending step is kept as a tag on the icon so the next bind of the holder disposes it.
     */
    private void startLoadingAnimation(AppData info, LauncherIconView launcherIconView) {
        launcherIconView.setProgress(40, true);
        launcherIconView.setTag(R.id.item_app_icon, Observable.just(1)
                .delay(900, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.applyObservableAsync())
                .subscribe(integer -> launcherIconView.setProgress(80, true),
                        Throwable::printStackTrace));
    }

    /**
     * The item's own type is reported, although onCreateViewHolder builds the same holder for
     * every type.
     */
    @Override
    public int getItemViewType(int position) {
        return mList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        // A null list from setList counts as empty rather than failing.
        return mList == null ? 0 : mList.size();
    }

    public List<AppData> getList() {
        return mList;
    }

    public void setList(List<AppData> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setAppClickListener(OnAppClickListener appClickListener) {
        mAppClickListener = appClickListener;
    }

    public interface OnAppClickListener {
        void onAppClick(int position, AppData info);
    }

    public interface OnAppLongClickListener {
        void onAppLongClick(AppData info);
    }

    public interface OnIsCreateShortcut {
        void onCreateShortcut(AppData appData);
    }

    /**
     * Redraws the row equal to info, and an item not in the list is ignored.
     */
    public void refresh(AppData info) {
        int index = mList.indexOf(info);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }
}
