/*
 * Draws one help entry as a numbered title with a content body. The entry's isHideContent flag
 * decides whether the body is shown or collapsed, and the arrow icon matches that state.
 */
package com.cyriria.mutil.ui.personcenter.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.cyriria.mutil.R
import com.cyriria.mutil.data.model.HelpData
import com.cyriria.mutil.databinding.ItemHelpCenterBinding

class HelpViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

    private val binding = ItemHelpCenterBinding.bind(containerView)

    fun bind(data: HelpData, pos: Int, click: (HelpData) -> Unit) {
        // Positions are zero-based, so the row at position 0 gets the prefix "1. ".
        binding.titleTv.text = "${pos + 1}. ${data.title}"
        binding.contentTv.text = data.content
        if (data.isHideContent) {
            binding.contentTv.visibility = View.VISIBLE
            binding.iconIv.setImageResource(R.drawable.ic_help_center_bottom)
        } else {
            binding.contentTv.visibility = View.GONE
            binding.iconIv.setImageResource(R.drawable.ic_help_center_right)
        }
        // The click listener is set again on every bind, so a recycled view reports the entry it
        // currently shows.
        itemView.setOnClickListener {
            onItemClick(click,data , it)
        }
    }

    private fun onItemClick(click: (HelpData) -> Unit, data: HelpData, view: View) {
        click.invoke(data)
    }
}
