/*
 * Shows help entries as expandable rows. Items feeds HelpViewHolder, and a tap on any row toggles
 * that entry's flag before the whole list is redrawn.
 */
package com.cyriria.mutil.ui.personcenter.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cyriria.mutil.R
import com.cyriria.mutil.data.model.HelpData
import com.cyriria.mutil.ui.personcenter.viewholder.HelpViewHolder

class HelpAdapter(private val context: Context) : RecyclerView.Adapter<HelpViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Null means no rows. Assigning any list, even the same one, calls notifyDataSetChanged, so
     * the rows always match what was last assigned.
     */
    var items: List<HelpData>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: HelpViewHolder, position: Int) {
        // Items is not null here in normal use, since getItemCount returns 0 while it is null and
        // RecyclerView then binds no rows.
        val helpData = items!![position]
        // A tap flips hideContent on the shared data object and redraws all rows, because the
        // holder reads the flag only on bind.
        holder.bind(helpData , position){
            it.hideContent = !it.hideContent
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HelpViewHolder {
        val view = inflater.inflate(R.layout.item_help_center, parent, false)
        return HelpViewHolder(view)
    }
}
