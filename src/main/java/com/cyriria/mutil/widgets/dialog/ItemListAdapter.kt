/*
 * Binds each string into a single text row. Only the row at position 0 gets the highlight
 * background, and only when highlightFirst is true; all other rows get the plain background.
 */
package com.cyriria.mutil.widgets.dialog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyriria.mutil.R

class ItemListAdapter(list: MutableList<String>, private val highlightFirst: Boolean) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.D1, list) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.i2, item)
        // The background is set on every bind, so a recycled holder never keeps a highlight from
        // an earlier position.
        holder.setBackgroundResource(
            R.id.i2,
            if (holder.adapterPosition == 0 && highlightFirst) {
                R.drawable.Y0
            } else {
                R.drawable.Z0
            }
        )
    }

    /**
     * 获取是否高亮第一个item
     */
    fun isHighlightFirst(): Boolean {
        return highlightFirst
    }
}
