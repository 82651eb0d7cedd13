package model

import android.graphics.drawable.Drawable

/**
 * One row of AddAppAdapter: an app (type 0) with how many clones of it to add, or a title
 * (type 1) or letter header (type 2) whose text is sectionKey.
 */
class AppInfo(
    val entry: Entry?,
    val sectionKey: String,
    val type: Int = 0,
) {
    /** Clones to add; the list lets the user pick up to 9 in all. */
    var selectedCount = 0

    /** The app shown by the row: its icon and its size. */
    class Entry(val icon: Drawable?, val size: String)

    /** Called before the row is drawn: keeps the count in the range the list allows. */
    fun prepare() {
        selectedCount = selectedCount.coerceIn(0, MAX_COUNT)
    }

    companion object {
        const val MAX_COUNT = 9
    }
}
