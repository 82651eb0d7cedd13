/*
 * Shows a list of person-center functions, each with a name and an optional icon, and reports taps
 * by position. The constructor keeps the caller's list without copying it, and a null list gives
 * zero rows. Clicks go to the OnItemClickListener set through setListener and are ignored while
 * none is set.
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

import com.cyriria.mutil.R;
import com.cyriria.ui.base.MJBaseViewHolder;

import java.util.List;

public class PersonCenterAdapter extends RecyclerView.Adapter<PersonCenterAdapter.ViewHolder> {

    private LayoutInflater mInflater;

    private List<PersonCenterItemData> mData;

    private OnItemClickListener mListener;

    public PersonCenterAdapter(Context context, List<PersonCenterItemData> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_person_center_function, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PersonCenterItemData data = mData.get(position);
        holder.mTextView.setText(data.functionName);
        // A resId above zero is treated as a drawable to show; zero or less hides the icon with
        // GONE.
        if (data.resId > 0) {
            holder.mImageView.setImageResource(data.resId);
            holder.mImageView.setVisibility(View.VISIBLE);
        } else {
            holder.mImageView.setVisibility(View.GONE);
        }
        // The position passed on is the one at bind time, which matches the list index only if the
        // list has not changed since without a redraw.
        holder.itemView.setOnClickListener(v -> {
            if(mListener!=null){
                mListener.clickItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public interface OnItemClickListener {
        void clickItem(int position);
    }

    class ViewHolder extends MJBaseViewHolder {

        @BindView(R.id.tv_func_name)
        TextView mTextView;

        @BindView(R.id.iv_func_icon)
        ImageView mImageView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
