/*
 * Renders one app's update status. Bind fills in the icon and name. When latest is null it hides
 * the version block and disables the button. Otherwise it shows the current and latest versions
 * and routes button taps to the listener.
 */
package com.cyriria.mutil.ui.personcenter.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.cyriria.mutil.R
import com.cyriria.mutil.databinding.ItemAppUpdateListBinding

import com.cyriria.mutil.ui.personcenter.model.AppUpdateInfo

class AppUpdateViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

    private val binding = ItemAppUpdateListBinding.bind(containerView)

    fun bind(info: AppUpdateInfo, listener: ((AppUpdateInfo) -> Unit)?) {
        binding.appIconIv.setImageDrawable(info.icon)
        binding.appNameTv.text = info.name
        // The version block is made INVISIBLE rather than GONE, so the row keeps its height
        // whether or not an update exists.
        if (info.latest == null) {
            binding.updateLl.visibility = View.INVISIBLE
            binding.updateBtn.isEnabled = false
            binding.updateBtn.setText(R.string.max_version)
        } else {
            binding.updateLl.visibility = View.VISIBLE
            // Versions are shown as major.minor, so currentMajor 2 and currentMinor 3 print as 2.3
            // after the label.
            binding.appCurrentVersionTv.text = "当前版本: ${info.currentMajor}.${info.currentMinor}"
            binding.appLatestVersionTv.text = "最新版本: ${info.latestMajor}.${info.latestMinor}"
            binding.updateBtn.isEnabled = true
            binding.updateBtn.setText(R.string.updated)
            binding.updateBtn.setOnClickListener {
                onUpdateClick(listener, info, it)
            }
        }
    }

    private fun onUpdateClick(listener: ((AppUpdateInfo) -> Unit)?, info: AppUpdateInfo, it: View?) {
        listener?.invoke(info)
    }
}
