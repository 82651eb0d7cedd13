/*
 * Binds InfoItem entries into the help-info layout through BaseQuickAdapter, which calls convert
 * for each row with the item at that position.
 */
package com.cyriria.mutil.ui.personcenter.adapter

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyriria.mutil.R

import model.InfoItem

class InfoAdapter(infoData: ArrayList<InfoItem>) :
    BaseQuickAdapter<InfoItem, BaseViewHolder>(R.layout.item_help_info, infoData) {
    override fun convert(holder: BaseViewHolder, item: InfoItem) {
        // The timestamp is shown as a span relative to now, not as an absolute date.
        holder.setText(R.id.time, TimeUtils.getFriendlyTimeSpanByNow(item.time))
        holder.setText(R.id.user, item.title)
        holder.setText(R.id.content, item.content)


        // The remark view is removed from layout when remark is null or empty and shown again
        // otherwise, so a recycled row does not keep an older remark.
        if (item.remark.isNullOrEmpty()) {
            holder.setGone(R.id.title, true)
        } else {
            holder.setVisible(R.id.title, true)
            holder.setText(R.id.title, item.remark)
        }
    }

}
