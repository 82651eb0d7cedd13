/*
 * Renders Advise chips in a RecyclerView. A tap toggles isSelected on the shared model object and
 * redraws the list. The selection therefore lives in the Advise objects, not in the views, and
 * AdviseActivity reads it back when the user submits.
 */
package com.cyriria.ui.advise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyriria.mutil.R;
import com.cyriria.ui.base.MJBaseViewHolder;

import java.util.List;

public class AdviseAdapter extends RecyclerView.Adapter<AdviseAdapter.ViewHolder> {

    /**
     * Held by reference; a null list shows zero items.
     */
    List<Advise> advises = null;

    private Context context;

    public AdviseAdapter(Context context, List<Advise> advises) {
        this.context = context;
        this.advises = advises;
    }

    @Override
    public AdviseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdviseAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_advise_chip, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Advise advise = advises.get(position);
        holder.content.setText(advise.content);
        // Both branches set a background, because holders are reused and a recycled row would
        // otherwise keep the previous chip's look.
        if (advise.isSelected) {
            holder.itemView.setBackgroundResource(R.drawable.new_bg_advise_chip);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.new_bg_advise_chip_unselected);
        }
        // The listener is set again on each bind and captures this position's Advise.
        // notifyDataSetChanged then rebinds every row, not just the tapped one.
        holder.itemView.setOnClickListener(v -> {
            advise.isSelected = !advise.isSelected;
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return advises == null ? 0 : advises.size();
    }

    class ViewHolder extends MJBaseViewHolder {
        @BindView(R.id.tv_chip_content)
        TextView content;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
