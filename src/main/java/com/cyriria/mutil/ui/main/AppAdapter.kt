/*
 * Binds each AppItem into an item_phone_app row, setting its name, size text and icon.
 */
package com.cyriria.mutil.ui.main

import appitem.AppItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyriria.mutil.R

class AppAdapter :
    BaseQuickAdapter<AppItem, BaseViewHolder>(R.layout.item_phone_app) {

    override fun convert(holder: BaseViewHolder, item: AppItem) {
        // With a null appInfo nothing is set, so a recycled row keeps its previous contents.
        item.appInfo?.let{
            holder.setText(R.id.tv_app_name,it.name)
            holder.setText(R.id.tv_size, item.size)
            holder.setImageDrawable(R.id.iv_icon,it.icon)
        }

    }


}
