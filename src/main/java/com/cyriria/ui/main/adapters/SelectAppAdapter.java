/*
 * Lets the user choose how many copies of each listed app to add, with header rows between groups.
 * Each item's type picks its layout: type 0 is an app row with plus and minus buttons, type 2 is a
 * sub-title and any other type is a total title. The list reports one extra position after the
 * data, which is bound as an invisible app row. Every plus or minus tap asks the shared listener
 * first, and that listener keeps appNumber, the running total for all rows, capped at 9 and
 * reports each change to mSelectListener. getWillAddApp then collects the items whose count is
 * above zero.
 */
package com.cyriria.ui.main.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyriria.mutil.R;
import com.cyriria.tool.ToastUtils;
import com.cyriria.ui.base.MJBaseViewHolder;
import com.cyriria.ui.main.models.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectAppAdapter extends RecyclerView.Adapter<SelectAppAdapter.SelectAppBaseViewHolder> {

    private List<AppInfo> data;

    /**
     * Total of all per-item counts changed through the buttons. It stays between 0 and 9 because
     * canAddApp is the only code that changes it.
     */
    private int appNumber = 0;
    private LayoutInflater mInflater;
    private SelectAppListener mSelectListener;

    public SelectAppAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }


    public void setData(List<AppInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setSelectListener(SelectAppListener listener) {
        this.mSelectListener = listener;
    }

    /**
     * Returns a new list holding the items with a positive count, and an empty list when data is
     * null or empty.
     */
    public List<AppInfo> getWillAddApp() {
        List<AppInfo> addAppList = new ArrayList<>();
        if (this.data != null && !this.data.isEmpty()) {
            for (AppInfo info : this.data) {
                if (info.number > 0) {
                    addAppList.add(info);
                }
            }
        }
        return addAppList;
    }

    @NonNull
    @Override
    public SelectAppBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is chosen only by the type value. For example, a type of 1 falls into the
        // total-title layout.
        if (viewType == 0) {
            return new SelectAppNormalViewHolder(mInflater.inflate(R.layout.item_select_app_list_normal, null, false));
        } else if (viewType == 2) {
            return new SelectAppTitleViewHolder(mInflater.inflate(R.layout.item_select_app_list_sub_title, null, false));
        } else {
            return new SelectAppTitleViewHolder(mInflater.inflate(R.layout.item_select_app_list_total_title, null, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The placeholder position after the data reports type 0 and uses the app row layout.
        if (position < this.data.size()) {
            return this.data.get(position).type;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SelectAppBaseViewHolder holder, int position) {
        // the extra last position is an invisible placeholder
        if (position == this.data.size()) {
            // The placeholder gets no data or listener, so it only takes up space.
            holder.setVisiable(View.INVISIBLE);
            return;
        }
        holder.setAddAppListener(mListener);
        holder.setVisiable(View.VISIBLE);
        holder.setData(this.data.get(position));
    }

    /**
     * Counts each tap toward the shared total. Adding succeeds while the total is below 9 and
     * raises it by one, and at 9 it shows a toast and returns false so the row's count is left
     * unchanged. Removing succeeds while the total is above 0. Each successful change reports the
     * new total.
     */
    private AddAppListener mListener = new AddAppListener() {
        @Override
        public boolean canAddApp(boolean add) {
            boolean result = false;
            if (add) {
                if (appNumber < 9) {
                    appNumber++;
                    result = true;
                    if (mSelectListener != null) {
                        mSelectListener.onSelect(appNumber);
                    }
                } else {
                    ToastUtils.toastShort(R.string.install_too_much_once_time);
                }
            } else {
                if (appNumber > 0) {
                    appNumber--;
                    result = true;
                    if (mSelectListener != null) {
                        mSelectListener.onSelect(appNumber);
                    }
                }
            }
            return result;
        }
    };

    @Override
    public int getItemCount() {
        // The extra position exists only when data is set, so null data shows nothing, not even
        // the placeholder.
        return this.data == null ? 0 : this.data.size() + 1;
    }

    /**
     * Base holder for both row kinds. setData and setAddAppListener do nothing here, so title rows
     * ignore the count listener.
     */
    static class SelectAppBaseViewHolder extends MJBaseViewHolder {

        public SelectAppBaseViewHolder(View itemView) {
            super(itemView);
        }

        protected void setData(AppInfo info) {}

        public void setVisiable(int viewStatus) {
            this.itemView.setVisibility(viewStatus);
        }

        protected void setAddAppListener(AddAppListener listener) {

        }
    }

    static class SelectAppTitleViewHolder extends SelectAppBaseViewHolder {

        @BindView(R.id.tv_items_title)
        TextView title;

        public SelectAppTitleViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void setData(AppInfo info) {
            this.title.setText(info.name);
        }
    }

    /**
     * Shows one app and its chosen count, and changes that count only after the shared listener
     * accepts the tap.
     */
    static class SelectAppNormalViewHolder extends SelectAppBaseViewHolder {

        @BindView(R.id.iv_app_icon)
        ImageView icon;
        @BindView(R.id.tv_app_name)
        TextView name;
        @BindView(R.id.tv_app_num)
        TextView number;

        private AppInfo info;
        private AddAppListener listener;

        public SelectAppNormalViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void setData(AppInfo info) {
            this.info = info;
            this.icon.setImageDrawable(info.icon);
            this.name.setText(info.name);
            // The count shown comes from the item itself, so a recycled row shows the count of the
            // item it is now bound to.
            this.number.setText(String.valueOf(info.number));
        }

        @Override
        protected void setAddAppListener(AddAppListener listener) {
            this.listener = listener;
        }

        @OnClick(R.id.iv_add_app)
        void addAppNum() {
            if (this.listener == null) {
                return;
            }
            // The item's count is raised only after the shared total has accepted the tap, so the
            // row and the total stay in step. With the total at 9 the tap does nothing here.
            if (this.listener.canAddApp(true)) {
                this.info.number++;
                this.number.setText(String.valueOf(this.info.number));
            }
        }

        @OnClick(R.id.iv_del_app)
        void delAppNum() {
            if (this.listener == null) {
                return;
            }
            // This per-item check comes first, so a row at 0 never lowers the shared total that
            // other rows' counts hold.
            if (this.info.number >= 1) {
                if (this.listener.canAddApp(false)) {
                    this.info.number--;
                    this.number.setText(String.valueOf(this.info.number));
                }
            }
        }
    }

    interface AddAppListener {
        boolean canAddApp(boolean operation);
    }

    public interface SelectAppListener {
        void onSelect(int currentNumber);
    }
}
