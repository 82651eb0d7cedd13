/*
 * Backs a RecyclerView list of AppInfo rows in which each row's type picks the layout: 1 and 2 get
 * AddAppTitleViewHolder, and any other type gets AddAppViewHolder. Assigning items rebuilds
 * sectionPositions, which maps each SlideBar letter to a row position, and then redraws the list.
 * Normal rows change their own selectedCount through a callback that caps the total across all
 * rows at AppInfo.MAX_COUNT. getSelectedItems later collects every row whose count is above zero.
 */
package com.cyriria.mutil.ui.addapp

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import model.AppInfo
import com.blankj.utilcode.util.ToastUtils
import com.cyriria.mutil.R
import com.cyriria.mutil.ui.addapp.model.AddAppTitleViewHolder
import com.cyriria.mutil.widgets.fastscroll.SlideBar

class AddAppAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    /**
     * Holds one entry per SlideBar letter, so callers index it by letter position rather than by
     * row.
     */
    private val sectionPositions = mutableListOf<Int>()
    var items: List<AppInfo>? = null
        set(value) {
            field = value
            buildSectionIndex(value ?: emptyList())
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items?.size ?: 0
    override fun getItemViewType(position: Int): Int = items?.get(position)?.type ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AddAppViewHolder) {
            // The total is summed over every row on each click, so the cap covers all apps and not
            // just this one.
            holder.bind(items!![position]) { info, select ->
                //数量限制
                val allSelectCount = getSelectedCount()

                if (select) {
                    if (allSelectCount >= AppInfo.MAX_COUNT) {
                        ToastUtils.showShort("最多添加9个App")
                        // This leaves only the lambda, so the view holder still redraws and shows
                        // the unchanged count.
                        return@bind
                    } else {
                        info.selectedCount += 1
                    }

                } else if (allSelectCount > 0) {
                    // This guard keeps a single row from going below zero even when other rows
                    // hold the selections.
                    if (info.selectedCount > 0) {
                        info.selectedCount -= 1
                    }
                }
            }
        } else if (holder is AddAppTitleViewHolder) {
            holder.bind(items!![position])
        }
    }

    private fun getSelectedCount(): Int {
        var selectCount = 0
        for (item in items!!) {
            selectCount += item.selectedCount
        }
        return selectCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = when (viewType) {
            1 -> R.layout.item_select_app_list_title
            2 -> R.layout.item_select_app_list_letter
            else -> R.layout.item_select_app_list_normal
        }
        val view = inflater.inflate(layout, parent, false)
        return when (viewType) {
            1 -> {
                AddAppTitleViewHolder(view)
            }
            2 -> {
                AddAppTitleViewHolder(view)
            }

            0 -> {
                AddAppViewHolder(view)
            }
            else -> {
                AddAppViewHolder(view)
            }
        }
    }

    fun getSelectedItems(): List<AppInfo> {
        val result = mutableListOf<AppInfo>()
        items?.forEach {
            if (it.selectedCount > 0) result.add(it)
        }
        return result
    }

    fun getSectionPosition(position: Int): Int {
        // The position is a letter index and must be below SlideBar.letters.length, or this
        // throws.
        return sectionPositions[position]
    }

    fun getSectionIndexForPosition(position: Int): Int {
        var result = 0
        var sectionHeaderPos = 0

        // This relies on the entries not decreasing, and it keeps the last section start at or
        // before the row; if none is found, it falls back to 0.
        for ((index, value) in sectionPositions.withIndex()) {
            if (value <= position) {
                sectionHeaderPos = value
            } else {
                break
            }
        }

        // Several letters can share a start, and the first of them wins. For [0,0,5,5,9] and row
        // 7, the header is 5 and the result is 2.
        for ((index, value) in sectionPositions.withIndex()) {
            if (value == sectionHeaderPos) {
                result = index
                break
            }
        }
        return result
    }

    private fun buildSectionIndex(list: List<AppInfo>) {
        sectionPositions.clear()

        for (i in 0 until SlideBar.letters.length) {
            sectionPositions.add(0)
        }

        // letters without a matching section point at the last matched position
        var currentPosition = 1
        var currentSectionIndex = 0
        for (index in list.indices) {
            if (list[index].type == 2) {
                // The search resumes at the last matched letter, and each letter passed over takes
                // the previous header's row.
                for (i in currentSectionIndex until SlideBar.letters.length) {
                    if (list[index].sectionKey == SlideBar.letters[i].toString()) {
                        sectionPositions[i] = index
                        currentPosition = index
                        currentSectionIndex = i
                        break
                    }
                    sectionPositions[i] = currentPosition
                }
            }
        }
        // Letters after the last match take the last header's row, which is 1 when the list has no
        // headers.
        for (i in currentSectionIndex + 1 until SlideBar.letters.length) {
            sectionPositions[i] = currentPosition
        }
    }
}
