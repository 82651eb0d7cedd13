/*
 * Provides three QuickItemBinder classes, one per ItemModel row type, for a multi-type list
 * adapter. convert treats each title as a string resource id and resolves it through setText. Each
 * binder forwards clicks unchanged to the callback it was constructed with.
 */
package items

import android.view.View
import com.chad.library.adapter.base.binder.QuickItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyriria.mutil.R

/**
 * The binders of the backup list's rows. A tap on a row reports its position in the list and the
 * row to [onItemClick].
 */
class TitleBinder(private val onItemClick: (Int, ItemModel) -> Unit) : QuickItemBinder<TitleItem>() {
    override fun getLayoutId(): Int = R.layout.item_backup_title

    override fun convert(holder: BaseViewHolder, data: TitleItem) {
        holder.setText(R.id.tv_backup_item_title, data.title)
    }

    override fun onClick(holder: BaseViewHolder, view: View, data: TitleItem, position: Int) {
        onItemClick(position, data)
    }
}

class BackupBinder(private val onItemClick: (Int, ItemModel) -> Unit) : QuickItemBinder<BackupItem>() {
    /**
     * Shares item_backup with ActionBinder, so both row types have the same title and description
     * views.
     */
    override fun getLayoutId(): Int = R.layout.item_backup

    override fun convert(holder: BaseViewHolder, data: BackupItem) {
        holder.setText(R.id.tv_backup_item_title, data.title)
        // desc is always shown here. After desc is rewritten in place, the row shows the new text
        // only once it is rebound.
        holder.setText(R.id.tv_backup_item_desc, data.desc)
    }

    override fun onClick(holder: BaseViewHolder, view: View, data: BackupItem, position: Int) {
        onItemClick(position, data)
    }
}

class ActionBinder(private val onItemClick: (Int, ItemModel) -> Unit) : QuickItemBinder<ActionItem>() {
    override fun getLayoutId(): Int = R.layout.item_backup

    override fun convert(holder: BaseViewHolder, data: ActionItem) {
        holder.setText(R.id.tv_backup_item_title, data.title)
        // The text is cleared even when it is hidden, so a recycled row cannot keep an earlier
        // description.
        holder.setText(R.id.tv_backup_item_desc, data.desc ?: "")
        // A null desc hides the description view, leaving a title-only row.
        holder.setGone(R.id.tv_backup_item_desc, data.desc == null)
    }

    override fun onClick(holder: BaseViewHolder, view: View, data: ActionItem, position: Int) {
        onItemClick(position, data)
    }
}
