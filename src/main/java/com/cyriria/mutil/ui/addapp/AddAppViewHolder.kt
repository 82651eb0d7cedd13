/*
 * Binds one selectable app row: it shows the item's selectedCount, the entry's size and icon, and
 * routes the add and minus buttons to the adapter's callback. prepare() runs before anything is
 * read from the item.
 */
package com.cyriria.mutil.ui.addapp

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import model.AppInfo
import com.cyriria.mutil.databinding.ItemSelectAppListNormalBinding

class AddAppViewHolder(val containerView: View) :
    RecyclerView.ViewHolder(containerView) {
    private val binding = ItemSelectAppListNormalBinding.bind(containerView)

    private fun updateCount(count: Int) {
        binding.tvCount.text = "$count"
    }

    fun bind(
        phoneApp: AppInfo,
        clickListener: (info: AppInfo, select: Boolean) -> Unit,
    ) {

        phoneApp.prepare()
        updateCount(phoneApp.selectedCount)

        phoneApp.entry?.apply {
            binding.tvSize.text = size.toString()
            binding.ivIcon.setImageDrawable(icon)
        }

        // Listeners are replaced on each bind, so a recycled view acts on its current item; the
        // count is read again after the callback, so a rejected add leaves the number as it was.
        binding.btnAdd.setOnClickListener {
            clickListener.invoke(phoneApp, true)
            updateCount(phoneApp.selectedCount)
        }

        binding.btnMinus.setOnClickListener {
            clickListener.invoke(phoneApp, false)
            updateCount(phoneApp.selectedCount)
        }

    }
}
