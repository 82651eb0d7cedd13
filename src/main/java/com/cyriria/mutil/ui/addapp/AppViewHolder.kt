package com.cyriria.mutil.ui.addapp

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.R1.*
import phoneapp.AppItem

class AppViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    private fun showCount(count: Int) {
        hg.text = count.toString()
    }

    fun bind(phoneApp: AppItem, clickListener: (AppItem, Boolean) -> Unit) {
        // prepare() runs before count or appInfo are read.
        phoneApp.prepare()
        showCount(phoneApp.count)
        phoneApp.appInfo?.let {
            gg.text = it.label.toString()
            X6.setImageDrawable(it.icon)
        }
        // Listeners are reassigned on each bind, so a recycled row acts on its current item. The
        // count is redrawn because the callback changes it in place.
        a8.setOnClickListener {
            clickListener(phoneApp, true)
            showCount(phoneApp.count)
        }
        c8.setOnClickListener {
            clickListener(phoneApp, false)
            showCount(phoneApp.count)
        }
    }

}
