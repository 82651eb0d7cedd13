/*
 * Finds the header's title view once when the holder is created, and sets it to the item's
 * sectionKey on each bind.
 */
package com.cyriria.mutil.ui.addapp.model

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyriria.mutil.R
import model.AppInfo

/** A title or letter header of AddAppAdapter. */
class AddAppTitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val titleView: TextView = view.findViewById(R.id.tv_title)!!

    fun bind(item: AppInfo) {
        titleView.text = item.sectionKey
    }
}
