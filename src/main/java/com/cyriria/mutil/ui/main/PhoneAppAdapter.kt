/*
 * Binds each AppInfo to one row, filling two texts and an icon; nothing is set when its appEntry
 * is null.
 */
package com.cyriria.mutil.ui.main

import phoneapp.AppInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyriria.mutil.R

class PhoneAppAdapter : BaseQuickAdapter<AppInfo, BaseViewHolder>(R.layout.O1) {
    override fun convert(holder: BaseViewHolder, item: AppInfo) {
        // Name and icon come from appEntry, but the second text is the item's own label.
        item.appEntry?.run {
            holder.setText(R.id.cg, name)
            holder.setText(R.id.Pg, item.label)
            holder.setImageDrawable(R.id.W6, icon)
        }
    }
}
