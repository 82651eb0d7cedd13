/*
 * Plain RecyclerView adapter with one text row per string, inflated from item_coin_description and
 * filled on bind. It keeps the ArrayList it was given and reads it on every count and bind without
 * copying it.
 */
package com.cyriria.mutil.ui.reward.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyriria.mutil.R

/**
 * The lines that explain how coins are earned and spent, as the server numbers them.
 */
class CoinDescriptionAdapter(private val descriptions: ArrayList<String>) :
    RecyclerView.Adapter<CoinDescriptionAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! throws when the row is created if the layout lacks this id.
         */
        val text: TextView = itemView.findViewById<TextView>(R.id.tv_coin_description)!!
    }

    override fun getItemCount(): Int = descriptions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_coin_description, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.text.text = descriptions[position]
    }
}
