/*
 * Feeds a RecyclerView with app update rows. Each AppUpdateInfo in items is bound into a holder
 * inflated from the update-list layout, and a tap on a row's update button is handed to
 * itemClickListener.
 */
package com.cyriria.mutil.ui.personcenter.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cyriria.mutil.R
import com.cyriria.mutil.ui.personcenter.viewholder.AppUpdateViewHolder

import com.cyriria.mutil.ui.personcenter.model.AppUpdateInfo

class AppUpdateAdapter(
    val context: Context
) : RecyclerView.Adapter<AppUpdateViewHolder>() {

    var items = arrayListOf<AppUpdateInfo>()
    /**
     * Read at bind time and handed to each holder, so a listener assigned after rows are bound
     * only reaches rows bound later.
     */
    var itemClickListener: ((AppUpdateInfo) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: AppUpdateViewHolder, position: Int) {
        val update = items[position]
        holder.bind(update, itemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppUpdateViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_app_update_list, parent, false)
        return AppUpdateViewHolder(view)
    }
}
