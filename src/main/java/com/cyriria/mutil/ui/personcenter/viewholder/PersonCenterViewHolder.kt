/*
 * Fills one person-center row with a title and an optional icon, and reports taps as the position
 * the row was bound with.
 */
package com.cyriria.mutil.ui.personcenter.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.cyriria.mutil.databinding.ItemPersonCenterFunctionBinding

import model.PersonCenterItem

class PersonCenterViewHolder(val containerView: View) :
    RecyclerView.ViewHolder(containerView) {

    private val binding = ItemPersonCenterFunctionBinding.bind(containerView)

    fun bind(data: PersonCenterItem, position: Int, listener: ((Int) -> Unit)?) {
        binding.titleTv.text = data.title
        // An iconRes of 0 or below means no icon, and the view is set to GONE so it takes no
        // space.
        if (data.iconRes > 0) {
            binding.iconIv.setImageResource(data.iconRes)
            binding.iconIv.visibility = View.VISIBLE
        } else {
            binding.iconIv.visibility = View.GONE
        }
        itemView.setOnClickListener {
            onItemClick(listener, position, it)
        }
    }

    private fun onItemClick(listener: ((Int) -> Unit)?, position: Int, it: View?) {
        listener?.invoke(position)
    }
}
