/*
 * Shows a list that mixes section headers and app rows, and lets the user choose how many copies
 * of each app to add, with a cap on the total across all rows. Assigning phoneApps rebuilds a
 * table from slide bar letters to header positions and refreshes the list; getSectionAt and
 * getSectionIndexForPosition read that table in opposite directions. Row buttons go through
 * AppViewHolder, which calls back here to change an item's count. getSelectedApps later collects
 * every item whose count is above zero.
 */
package com.cyriria.mutil.ui.addapp

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.cyriria.mutil.R
import com.cyriria.mutil.widgets.fastscroll.SlideBar
import phoneapp.AppItem
import phoneapp.SectionViewHolder

class AppSelectAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val sectionPosition = ArrayList<Int>()
    /**
     * Sums counts over every item, headers included, and throws if phoneApps is null.
     */
    private val selectedCount: Int
        get() {
            return phoneApps!!.sumBy { it.count }
        }

    var phoneApps: List<AppItem>? = null
        set(value) {
            field = value
            buildSectionIndex(value ?: emptyList())
            notifyDataSetChanged()
        }

    // Maps every slide bar letter to the adapter position of its section header,
    // letters without a header point at the previous header.
    private fun buildSectionIndex(list: List<AppItem>) {
        sectionPosition.clear()
        // Letters before the first header map to 1, and letters after the last matched header map
        // to that header.
        var current = 1
        var start = 0
        repeat(SlideBar.sectionChars().length) {
            sectionPosition.add(0)
        }
        list.forEachIndexed { index, app ->
            if (app.type == 2) {
                // Example with bar letters A, B, C and headers A at 0 and C at 2: the first header
                // sets slot 0 to 0, and the second fills slot 1 with 0 and sets slot 2 to 2,
                // giving [0, 0, 2]. A header whose letter is not on the bar overwrites every slot
                // from start onward with current and leaves start unchanged.
                for (i in start until SlideBar.sectionChars().length) {
                    if (app.firstLetter == SlideBar.sectionChars()[i].toString()) {
                        sectionPosition[i] = index
                        current = index
                        start = i
                        break
                    } else {
                        sectionPosition[i] = current
                    }
                }
            }
        }
        for (i in start + 1 until SlideBar.sectionChars().length) {
            sectionPosition[i] = current
        }
    }

    override fun getItemCount(): Int {
        return phoneApps?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        return ((phoneApps?.get(position))?.type ?: 0)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AppViewHolder) {
            holder.bind(phoneApps!![position]) { app, add ->
                var newCount = 0
                if (add) {
                    // The limit is checked against the total before the increment, and a refused
                    // add leaves the count as it was; a removal stops at zero for both the app and
                    // the total.
                    if (selectedCount >= AppItem.MAX_COUNT) {
                        ToastUtils.showShort("最多添加9个App")
                        return@bind
                    }
                    newCount = app.count + 1
                } else {
                    if (selectedCount <= 0 || app.count <= 0) {
                        return@bind
                    }
                    newCount = app.count - 1
                }
                app.count = newCount
            }
        } else if (holder is SectionViewHolder) {
            holder.bind(phoneApps!![position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 and unknown types get an app row, and types 1 and 2 both get a header row, but
        // buildSectionIndex treats only type 2 as a section.
        val layoutId = when (viewType) {
            0 -> R.layout.R1
            1 -> R.layout.T1
            2 -> R.layout.S1
            else -> R.layout.R1
        }
        val view = inflater.inflate(layoutId, parent, false)
        return when (viewType) {
            0 -> AppViewHolder(view)
            1 -> SectionViewHolder(view)
            2 -> SectionViewHolder(view)
            else -> AppViewHolder(view)
        }
    }

    fun getSelectedApps(): List<AppItem> {
        return ArrayList<AppItem>().also { selected ->
            phoneApps?.let {
                for (app in it) {
                    if (app.count > 0) {
                        selected.add(app)
                    }
                }
            }
        }
    }

    /**
     * The position is a slide bar index and must lie within the letter range.
     */
    fun getSectionAt(position: Int): Int {
        return sectionPosition[position]
    }

    // Returns the slide bar index of the section that contains the given adapter position.
    fun getSectionIndexForPosition(position: Int): Int {
        var currentPosition = 0
        // Keeps the last stored header position that is not past the given position, then maps it
        // back to its first letter. With [0, 0, 2], position 1 gives index 0 and position 2 gives
        // 2. When no entry qualifies, a failed lookup of 0 is clamped to 0.
        for ((index, pos) in sectionPosition.withIndex()) {
            if (pos > position) {
                break
            }
            currentPosition = sectionPosition[index]
        }
        return sectionPosition.indexOf(currentPosition).coerceAtLeast(0)
    }

}
