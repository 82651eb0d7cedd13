package phoneapp

import app.appinfo.AppInfo

/**
 * One row of the add-apps list: an installed app (type 0) with how many clones of it to add, or a
 * group title (type 1) or a letter header (type 2), whose text is in title.
 */
class AppItem(
    val appInfo: AppInfo?,
    /** Index letter of the app's name, "#" for names that do not start with a letter. */
    val sortKey: String,
    val title: String?,
    /** Clones to add; the list lets the user pick up to 9 in all. */
    var count: Int = 0,
    val type: Int = 0,
) {

    /** The letter a header row stands for, or an app row's index letter. */
    val firstLetter: String
        get() = title ?: sortKey

    /** Called before the row is drawn: keeps the count in the range the list allows. */
    fun prepare() {
        count = count.coerceIn(0, MAX_COUNT)
    }

    companion object {
        const val MAX_COUNT = 9
    }
}
