package com.cyriria.mutil.ui.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.n_2
import com.cyriria.mutil.AppLog
import com.cyriria.mutil.databinding.ItemMainListBinding
import model.MainItem

class MainListViewHolder constructor(val containerView: View) : RecyclerView.ViewHolder(containerView) {

    private val binding = ItemMainListBinding.bind(containerView)

    fun bind(data: MainItem, click: (MainItem) -> Unit, longClick: (MainItem) -> Unit) {
        if (data.hasCustomIcon) {
            // A custom icon without a path falls back to the default drawable.
            if (!data.customIconPath.isNullOrEmpty()) {
                AppLog.log("You image path: " + data.customIconPath)
                //设置图标圆角
                Glide.with(binding.icon.context)
                        .load(data.customIconPath)
                        .transform(n_2(), RoundedCorners(SizeUtils.dp2px(12f)))
                        .into(binding.icon)
            } else {
                binding.icon.setImageDrawable(data.icon)
            }
        } else {
            binding.icon.setImageDrawable(data.icon)
        }
        // customName wins. Otherwise the name gets cloneIndex appended when it is nonzero, e.g.
        // "Chat" and 2 give "Chat2". A null name leaves only the index.
        binding.name.text = data.customName ?: "${data.name ?: ""}${if (data.cloneIndex != 0) data.cloneIndex.toString() else ""}"

        // INVISIBLE keeps the badge's space reserved.
        binding.badge.visibility = if (data.showBadge) View.VISIBLE else View.INVISIBLE

        //item点击事件
        itemView.setOnClickListener {
            click(data)
        }

        // The more button, not a long press, fires the long-click callback.
        binding.more.setOnClickListener {
            longClick(data)
        }
    }
}
