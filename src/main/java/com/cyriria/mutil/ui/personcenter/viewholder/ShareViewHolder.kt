/*
 * Holds one share-target row, showing its title and icon and passing the bound position to the
 * click callback. It also exposes its root view through ViewContainer.
 */
package com.cyriria.mutil.ui.personcenter.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.cyriria.mutil.databinding.ItemUmengSharedBinding

import model.PersonCenterItem as ShareItem

import container.ViewContainer

class ShareViewHolder(private val containerView: View) : RecyclerView.ViewHolder(containerView),
    ViewContainer {

    /**
     * ContainerView is assigned before this initializer runs, so getContainerView returns the
     * inflated row here.
     */
    private val binding = ItemUmengSharedBinding.bind(getContainerView())

    override fun getContainerView(): View {
        return containerView
    }

    fun bind(data: ShareItem, pos: Int, click: (pos: Int) -> Unit) {
        binding.title.text = data.title
        // Unlike the person-center row, iconRes is applied without a check, so every ShareItem
        // shown here needs a usable drawable id.
        binding.icon.setImageResource(data.iconRes)
        itemView.setOnClickListener {
            onItemClick(click, pos, it)
        }
    }

    private fun onItemClick(click: (pos: Int) -> Unit, pos: Int, view: View) {
        click(pos)
    }
}
