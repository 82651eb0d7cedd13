/*
 * Shows a list of plans in a RecyclerView. setData swaps in the list, and onBindViewHolder hands
 * each Plan and its position to a holder. The holder paints a selected or unselected background,
 * the name and a formatted price, then forwards taps to the listener given through
 * setPlanListener. Selection lives in each Plan's hasSelected flag, and the adapter never changes
 * that flag itself.
 */
package com.cyriria.ui.auth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyriria.data.model.result.Plan;
import com.cyriria.mutil.R;
import com.cyriria.ui.base.MJBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.ViewHolder> {

    public interface PlanSelectListener {
        void onPlanSelected(Plan plan, int position);
    }

    /**
     * Starts as an empty list, so getItemCount is 0 and nothing is bound before data arrives.
     */
    private List<Plan> datas = new ArrayList<>();

    private Context context;

    private PlanSelectListener mListener;

    public PlanAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Plan> data) {
        // A null or empty list is ignored, so the plans shown before stay on screen; a non-empty
        // list is kept by reference and redrawn in full.
        if (data != null && !data.isEmpty()) {
            this.datas = data;
            notifyDataSetChanged();
        }
    }

    public void setPlanListener(PlanSelectListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class ViewHolder extends MJBaseViewHolder {

        @BindView(R.id.ll_plan_bg)
        LinearLayout ll;

        @BindView(R.id.tv_plan_name)
        TextView name;

        @BindView(R.id.tv_plan_price)
        TextView price;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void setData(Plan data, int position) {
            if (data.hasSelected) {
                ll.setBackgroundResource(R.drawable.new_bg_vip_selected);
            } else {
                ll.setBackgroundResource(R.drawable.new_bg_plan_unselected);
            }
            name.setText(data.name);

            // The string resource serves as a format pattern with amount as its only argument.
            price.setText(String.format(context.getResources().getString(R.string.vip_plan_price), data.amount));

            // mListener is read at click time, so a listener set after binding still gets the tap;
            // position is the value captured when this row was bound.
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onPlanSelected(data, position);
                }
            });
        }
    }

}
