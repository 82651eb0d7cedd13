/*
 * A selectable chip for one piece of advice. The text is fixed at construction, and each tap flips
 * the holder's selected flag and restyles the chip. The public selected field is the only record
 * of whether the chip is chosen.
 */
package com.cyriria.mutil.ui.personcenter.viewholder

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.cyriria.mutil.R
import com.cyriria.mutil.databinding.ItemAdviseChipBinding

class AdviseViewHolder(
    val containerView: View,
    val content: String,
    val key: String
) : RecyclerView.ViewHolder(containerView) {
    private val binding = ItemAdviseChipBinding.bind(containerView)

    var selected = false

    /**
     * Every chip starts with the normal background. Its text colour stays as the layout sets it
     * until the first tap.
     */
    init {
        binding.adviceTv.text = content
        itemView.setBackgroundResource(R.drawable.shape_bg_advise_normal)
        itemView.setOnClickListener {
            toggleSelected(this , it)
        }
    }

    /**
     * Because the code flips the flag and then branches on it, two taps return the chip to its
     * normal look. Selected gives white text on the selected background, and unselected gives
     * chipTextColor on the normal background.
     */
    private fun toggleSelected(holder: AdviseViewHolder, view: View) {
        holder.selected = !holder.selected
        if (holder.selected) {
            val color = R.color.white
            val bg = R.drawable.shape_bg_advise_selected
            holder.binding.adviceTv.setTextColor(
                ContextCompat.getColor(
                    holder.containerView.context,
                    color
                )
            )
            itemView.setBackgroundResource(bg)
        } else {
            val color = R.color.chipTextColor
            val bg = R.drawable.shape_bg_advise_normal
            holder.binding.adviceTv.setTextColor(
                ContextCompat.getColor(
                    holder.containerView.context,
                    color
                )
            )
            itemView.setBackgroundResource(bg)
        }
    }
}
