/*
 * Shows share targets in the shared-item layout, reusing PersonCenterItem under the name
 * ShareItem. The list is fixed at construction, and a tap reports the row position to listener.
 */
package com.cyriria.mutil.ui.personcenter.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cyriria.mutil.R
import com.cyriria.mutil.ui.personcenter.viewholder.ShareViewHolder

import model.PersonCenterItem as ShareItem

class ShareAdapter(private val context: Context, private val items: List<ShareItem>) :
    RecyclerView.Adapter<ShareViewHolder>() {

    var listener: ((Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ShareViewHolder, position: Int) {
        val item = items[position]
        // The lambda reads listener when the row is tapped, not when it is bound, so assigning
        // listener later still reaches rows already on screen.
        holder.bind(item, position) {
            listener?.invoke(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_umeng_shared, parent, false)
        return ShareViewHolder(view)
    }
}
