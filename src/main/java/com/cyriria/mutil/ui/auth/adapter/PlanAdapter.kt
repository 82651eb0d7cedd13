/*
 * Shows a list of plans and tracks which one the user picked. Each bound row gets a click callback
 * that records the plan, clears every hasSelected flag, flags only the clicked plan and redraws
 * all rows, so each holder repaints its background from the new flags.
 */
package com.cyriria.mutil.ui.auth.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyriria.mutil.R
import com.cyriria.mutil.data.model.Plan

class PlanAdapter(val context:Context):RecyclerView.Adapter<PlanViewHolder>() {

    /**
     * While null, getItemCount reports zero, so no row is ever bound.
     */
    var plans: List<Plan>? = null
    private val inflater = LayoutInflater.from(context)

    var selectedPlan: Plan? = null

    override fun getItemCount() = plans?.size ?: 0

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        holder.bind(plans!![position]) {
            selectedPlan = it
            // Clearing all flags first means that after a click only the clicked plan is flagged,
            // even if the data arrived with several flagged.
            plans?.forEach { state ->
                state.hasSelected = false
            }
            selectedPlan?.hasSelected = true
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        val view = inflater.inflate(R.layout.item_plan, parent, false)
        return PlanViewHolder(view)
    }
}
