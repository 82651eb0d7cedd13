/*
 * Binds one app row: the count label, name and icon, and plus and minus buttons that pass the item
 * and the direction to a callback that holds the count rules.
 */
package com.cyriria.mutil.ui.addapp

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyriria.mutil.R
import phoneapp.AppItem

class AppViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

    private val countView: TextView = containerView.findViewById(R.id.hg)!!
    private val nameView: TextView = containerView.findViewById(R.id.gg)!!
    private val iconView: ImageView = containerView.findViewById(R.id.X6)!!
    private val addButton: View = containerView.findViewById(R.id.a8)!!
    private val minusButton: View = containerView.findViewById(R.id.c8)!!

    private fun showCount(count: Int) {
        countView.text = count.toString()
    }

    fun bind(phoneApp: AppItem, clickListener: (AppItem, Boolean) -> Unit) {
        // prepare runs before appInfo is read, and the name and icon are set only when appInfo is
        // non-null.
        phoneApp.prepare()
        showCount(phoneApp.count)
        phoneApp.appInfo?.let {
            nameView.text = it.name.toString()
            iconView.setImageDrawable(it.icon)
        }
        // Each bind replaces both listeners. After the callback the count is read again, so the
        // label shows whatever the callback decided, even an unchanged value after a refusal.
        addButton.setOnClickListener {
            clickListener(phoneApp, true)
            showCount(phoneApp.count)
        }
        minusButton.setOnClickListener {
            clickListener(phoneApp, false)
            showCount(phoneApp.count)
        }
    }

}
