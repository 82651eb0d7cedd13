/*
 * Lists help entries as numbered titles whose content text is shown or hidden by tapping the row.
 * setData keeps the caller's list and redraws everything; until it is called the list has zero
 * rows. Each HelpData carries its own isHideContent flag. onBindViewHolder reads that flag to
 * choose the content's visibility and the arrow, and the row's click handler flips it and redraws
 * all rows.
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

import com.cyriria.data.model.result.HelpData;
import com.cyriria.mutil.R;
import com.cyriria.ui.base.MJBaseViewHolder;

import java.util.List;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.ViewHolder> {

    private LayoutInflater mInflater;

    private List<HelpData> data;

    public HelpAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setData(List<HelpData> helpData) {
        data = helpData;
        notifyDataSetChanged();
    }

    @Override
    public HelpAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HelpAdapter.ViewHolder(mInflater.inflate(R.layout.item_help_center, parent, false));
    }

    @Override
    public void onBindViewHolder(HelpAdapter.ViewHolder holder, int position) {
        HelpData helpData = data.get(position);
        holder.content.setText(helpData.content);
        // Titles are numbered from one, so position 0 shows as "1. " followed by the title.
        holder.helpItem.setText((position + 1) + ". " + helpData.title);
        // Despite its name, a true isHideContent makes the content visible with the up arrow, and
        // false hides it with the down arrow.
        if (helpData.isHideContent) {
            holder.content.setVisibility(View.VISIBLE);
            holder.showContent.setImageResource(R.drawable.ic_indicator_up);
        } else {
            holder.content.setVisibility(View.GONE);
            holder.showContent.setImageResource(R.drawable.ic_indicator_down);
        }
        holder.itemView.setOnClickListener(v -> {
            helpData.isHideContent = !helpData.isHideContent;
            // The whole list is redrawn after the flag flips, which rebinds this row with its new
            // visibility.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class ViewHolder extends MJBaseViewHolder {

        @BindView(R.id.tv_help_name)
        TextView helpItem;
        @BindView(R.id.tv_help_content)
        TextView content;
        @BindView(R.id.btn_show_content)
        ImageView showContent;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
