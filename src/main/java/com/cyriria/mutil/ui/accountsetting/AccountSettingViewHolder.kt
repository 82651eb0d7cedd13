/*
 * Binds one AccountSettingState to a reused settings row, showing or hiding each optional part
 * (title, icon, right text, circle-cropped image from imageUrl, switch, arrow, divider) by whether
 * its value is set. Every part has its visibility set on both branches, so a part shown for an
 * earlier row does not stay visible when the holder is rebound to a row without it. Rows with a
 * switch report only through the switch, with the new checked state. Rows without one report a row
 * click as (position, false).
 */
package com.cyriria.mutil.ui.accountsetting

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.cyriria.mutil.R
import com.cyriria.mutil.widgets.SwitchButton

class AccountSettingViewHolder(val containerView: View) :
    RecyclerView.ViewHolder(containerView) {
    fun bind(
        data: AccountSettingState,
        position: Int,
        itemClickListener: ((Int, Boolean) -> Unit)?
    ) {
        // Switch rows get a null row click listener, so only the switch reports for them. The
        // false argument is fixed for plain rows.
        itemView.setOnClickListener(
            if (data.isSwitchVisible) null else View.OnClickListener {
                itemClickListener?.invoke(
                    position,
                    false
                )
            }
        )
        val titleRes = data.titleRes
        val title = data.title
        // The Hg text slot prefers titleRes over title. With neither, it goes INVISIBLE rather than
        // GONE, so it keeps its space in the row.
        titleRes.let {
            if (it != null) {
                containerView.findViewById<TextView>(R.id.Hg)!!
                    .setText(it)
                containerView.findViewById<TextView>(R.id.Hg)!!
                    .visibility = View.VISIBLE
            } else if (title == null) {
                containerView.findViewById<TextView>(R.id.Hg)!!
                    .visibility = View.INVISIBLE
            } else {
                containerView.findViewById<TextView>(R.id.Hg)!!
                    .setText(title)
                containerView.findViewById<TextView>(R.id.Hg)!!
                    .visibility = View.VISIBLE
            }
        }
        val iconRes = data.iconRes
        if (iconRes != null) {
            containerView.findViewById<ImageView>(R.id.j7)!!
                .setImageResource(iconRes)
            containerView.findViewById<ImageView>(R.id.j7)!!
                .visibility = View.VISIBLE
        } else {
            containerView.findViewById<ImageView>(R.id.j7)!!
                .visibility = View.GONE
        }

        val rightText = data.rightText
        if (rightText != null) {
            containerView.findViewById<TextView>(R.id.qh)!!
                .setText(rightText)
            containerView.findViewById<TextView>(R.id.qh)!!
                .visibility = View.VISIBLE
        } else {
            containerView.findViewById<TextView>(R.id.qh)!!
                .visibility = View.GONE
        }
        val imageUrl = data.imageUrl
        if (imageUrl != null) {
            itemView.context.let {
                // Glide loads imageUrl in the background with a CircleCrop transform into w7,
                // which is made visible at once, before the image arrives.
                val request =
                    Glide.with(it).load(imageUrl)
                        .transform(CircleCrop())
                request.into(containerView.findViewById<ImageView>(R.id.w7)!!)
            }
            containerView.findViewById<ImageView>(R.id.w7)!!
                .visibility = View.VISIBLE
        } else {
            containerView.findViewById<ImageView>(R.id.w7)!!
                .visibility = View.GONE
        }
        // The switch appears only when isSwitchVisible is set, and it shows isChecked.
        if (data.isSwitchVisible) {
            // The listener of the row this holder showed before must not hear the new state.
            containerView.findViewById<SwitchButton>(R.id.Nc)!!
                .setOnCheckedChangeListener(null)
            containerView.findViewById<SwitchButton>(R.id.Nc)!!
                .isChecked = data.isChecked
            containerView.findViewById<SwitchButton>(R.id.Nc)!!
                .visibility = View.VISIBLE
            containerView.findViewById<SwitchButton>(R.id.Nc)!!
                .setOnCheckedChangeListener { buttonView, isChecked ->
                    data.isChecked = isChecked
                    itemClickListener?.invoke(position, isChecked)
                }
        } else {
            containerView.findViewById<SwitchButton>(R.id.Nc)!!
                .visibility = View.GONE
        }
        // Arrow and divider follow plain flags and use GONE, never the INVISIBLE state the title
        // can take.
        containerView.findViewById<ImageView>(R.id.p7)!!
            .visibility = if (data.isArrowVisible) View.VISIBLE else View.GONE
        containerView.findViewById<View>(R.id.Uh)!!
            .visibility = if (data.isDividerVisible) View.VISIBLE else View.GONE
    }

}
