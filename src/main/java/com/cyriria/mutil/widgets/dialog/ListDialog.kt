/*
 * Shows a bottom-sheet MaterialDialog that lists strings through ItemListAdapter, with a header
 * area for an icon and a title. Tapping a row dismisses the sheet and then reports the row's
 * position to itemClick; the cancel view only dismisses. show opens the sheet without touching the
 * header. showWithIconAndTitle fills the icon and title and makes the header visible before
 * opening.
 */
package com.cyriria.mutil.widgets.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyriria.mutil.R

class ListDialog(
    val context: Context,
    val list: MutableList<String>,
    val highlightFirst: Boolean,
    val itemClick: (position: Int) -> Unit
) {
    val dialog = MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT))
    val header: View
    val icon: AppCompatImageView
    val title: AppCompatTextView

    init {
        // Clears the dialog's own background so the custom layout's background is what shows
        // behind the sheet.
        dialog.view.background = null

        // 自定义布局
        dialog.customView(R.layout.S0, null, false, true, false, false)

        // 获取自定义布局中的dialog控件
        val view = dialog.getCustomView()
        header = view.findViewById(R.id.l3)!!
        icon = view.findViewById(R.id.o7)!!
        title = view.findViewById(R.id.ig)!!

        // 配置listView
        val listView = view.findViewById<RecyclerView>(R.id.R1)!!.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        // The adapter's item click listener supplies the tapped row's adapter position, and
        // handleItemClick forwards that position to itemClick.
        ItemListAdapter(list, highlightFirst).run {
            setOnItemClickListener(this@ListDialog::handleItemClick)
            listView.adapter = this
        }

        // 点击事件
        view.findViewById<View>(R.id.a2)!!.setOnClickListener(this::handleCancelClick)
    }

    private fun handleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        dialog.dismiss()
        itemClick(position)
    }

    private fun handleCancelClick(view: View) {
        dialog.dismiss()
    }

    fun show() {
        // 设置圆角
        dialog.cornerRadius(16f)

        dialog.show()
    }

    /**
     * A null icon clears the image view. The header is made visible only here, so plain show
     * leaves it as the layout defines it.
     */
    fun showWithIconAndTitle(icon: Drawable?, title: String) {
        this.icon.setImageDrawable(icon)
        this.title.text = title
        this.header.visibility = View.VISIBLE

        // 设置圆角
        dialog.cornerRadius(16f)

        dialog.show()
    }
}
