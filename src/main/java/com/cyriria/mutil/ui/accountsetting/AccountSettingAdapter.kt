/*
 * Feeds a fixed list of AccountSettingState rows to a RecyclerView: each row inflates p1, and
 * binding passes the row's state, its position and the current itemClickListener to
 * AccountSettingViewHolder.
 */
package com.cyriria.mutil.ui.accountsetting

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyriria.mutil.R

class AccountSettingAdapter(
    val context: Context,
    val items: List<AccountSettingState>
) :
    RecyclerView.Adapter<AccountSettingViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    /**
     * Read only at bind time, so rows bound before a change keep the old listener.
     */
    var itemClickListener: ((Int, Boolean) -> Unit)? = null

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: AccountSettingViewHolder, position: Int) {
        holder.bind(items[position], position, itemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountSettingViewHolder {
        val view = inflater.inflate(R.layout.p1, parent, false)
        return AccountSettingViewHolder(view)
    }
}
