/*
 * Fills one list row from a MainItem and wires up its click targets. A pinned item with a
 * non-empty category loads that path through Glide, center-cropped with 12dp rounded corners; any
 * other item shows its own drawable. The label uses filePath, or else appName followed by
 * versionCode. A tap on the row calls click, and a tap on the more button calls longClick.
 */
package com.cyriria.mutil.ui.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.cyriria.mutil.AppLog
import com.cyriria.mutil.databinding.ItemMainListBinding
import app.appinfo.AppInfo2 as MainItem

class MainListViewHolder constructor(val containerView: View) : RecyclerView.ViewHolder(containerView) {

    private val binding = ItemMainListBinding.bind(containerView)

    fun bind(data: MainItem, click: (MainItem) -> Unit, longClick: (MainItem) -> Unit) {
        if (data.isPinned) {
            if (!data.category.isNullOrEmpty()) {
                AppLog.log("You image path: " + data.category)
                //设置图标圆角
                Glide.with(binding.icon.context)
                        .load(data.category)
                        .transform(CenterCrop(), RoundedCorners(SizeUtils.dp2px(12f)))
                        .into(binding.icon)
            } else {
                binding.icon.setImageDrawable(data.icon)
            }
        } else {
            binding.icon.setImageDrawable(data.icon)
        }
        // With filePath null, appName "Mail" and versionCode 3, the label is "Mail3". With
        // versionCode 0 it is "Mail". With appName also null it is empty.
        binding.name.text = data.filePath ?: "${data.appName ?: ""}${if (data.versionCode != 0) data.versionCode.toString() else ""}"

        // INVISIBLE keeps the badge's space in the layout.
        binding.badge.visibility = if (data.isEnabled) View.VISIBLE else View.INVISIBLE

        //item点击事件
        itemView.setOnClickListener {
            // The listener is replaced on every bind, so a recycled row reports the item it now
            // shows.
            click(data)
        }

        binding.more.setOnClickListener {
            // Runs on an ordinary tap of the more button, not on a long press.
            longClick(data)
        }
    }
}
