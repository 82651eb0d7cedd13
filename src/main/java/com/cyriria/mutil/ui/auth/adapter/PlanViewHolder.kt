/*
 * Fills one plan row through its view binding and reports row clicks to the adapter's callback
 * with the plan shown. The row background is chosen from the plan's hasSelected flag.
 */
package com.cyriria.mutil.ui.auth.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyriria.mutil.R
import com.cyriria.mutil.data.model.Plan
import com.cyriria.mutil.databinding.ItemPlanBinding

class PlanViewHolder(val containerView: View) :
    RecyclerView.ViewHolder(containerView) {

    private val binding = ItemPlanBinding.bind(containerView)

    fun bind(plan: Plan, clickItem:(Plan)->Unit) {
        binding.run {
            if (plan.hasSelected) {
                layoutPlan.setBackgroundResource(R.drawable.bg_plan_selected)
            } else {
                layoutPlan.setBackgroundResource(R.drawable.bg_plan_unselected)
            }
            tvPlanName.text = plan.name
            // The string resource is a format pattern, and plan.amount is its single argument.
            tvPlanAmount.text = String.format(itemView.context.getString(R.string.plan_price_format), plan.amount)
        }

        // Set again on every bind, so a recycled row reports the plan it now shows.
        itemView.setOnClickListener {
            clickItem(plan)
        }
    }
}
