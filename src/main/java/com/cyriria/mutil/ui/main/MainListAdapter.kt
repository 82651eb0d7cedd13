/*
 * Shows a nullable list of MainItem in a RecyclerView. Each row is inflated from item_main_list
 * and filled by MainListViewHolder.bind, which gets the item and both callbacks. itemClick and
 * itemLongClick are lateinit, so they must be set before the first row binds.
 */
package com.cyriria.mutil.ui.main

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyriria.mutil.R
import app.appinfo.AppInfo2 as MainItem

class MainListAdapter(val context: Context) : RecyclerView.Adapter<MainListViewHolder>() {

    /**
     * Assigning a new list redraws every row. Editing the current list in place sends no
     * notification.
     */
    var items: ArrayList<MainItem>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    lateinit var itemClick: (MainItem) -> Unit

    lateinit var itemLongClick: (MainItem) -> Unit

    private val inflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        // A null list shows no rows.
        return items?.size ?: 0
    }

    fun moveItem(from : Int, to : Int) {
        items?.let {
            // Removes the item, then reinserts it. With [A,B,C], moveItem(0,2) gives [B,C,A].
            val item = it.removeAt(from)
            it.add(to, item)
            notifyItemMoved(from, to)
        }
    }

    override fun onBindViewHolder(holder: MainListViewHolder, position: Int) {
        holder.bind(items!![position], itemClick, itemLongClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainListViewHolder {
        return MainListViewHolder(inflater.inflate(R.layout.item_main_list, parent, false))
    }
}
