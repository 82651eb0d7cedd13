/*
 * Lists person-center functions, binding each PersonCenterItem into a function row and reporting
 * taps as the row's position through listener.
 */
package com.cyriria.mutil.ui.personcenter.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cyriria.mutil.R
import com.cyriria.mutil.ui.personcenter.viewholder.PersonCenterViewHolder

import model.PersonCenterItem

class PersonCenterAdapter(
    context: Context,
    data: List<PersonCenterItem>
) : RecyclerView.Adapter<PersonCenterViewHolder>() {

    /**
     * Replacing items does not notify the RecyclerView, so the caller has to trigger a refresh for
     * new rows to appear.
     */
    var items: List<PersonCenterItem> = data
    private val inflater = LayoutInflater.from(context)
    /**
     * Passed by value on each bind, so a listener assigned after rows are bound reaches only rows
     * bound afterwards.
     */
    var listener: ((Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PersonCenterViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, position, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PersonCenterViewHolder {
        val view = inflater.inflate(R.layout.item_person_center_function, parent, false)
        return PersonCenterViewHolder(view)
    }
}
