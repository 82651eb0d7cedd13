package items

import androidx.annotation.StringRes

/**
 * A row of the backup screen's list (BackupActivity): a section title, the backup row with the
 * time of the last backup, or an action row.
 */
interface ItemModel

class TitleItem(@StringRes val title: Int) : ItemModel

/** [desc] is rewritten in place after a backup or delete, then the list is redrawn. */
class BackupItem(@StringRes val title: Int, var desc: String) : ItemModel

class ActionItem(@StringRes val title: Int, var desc: String? = null) : ItemModel
