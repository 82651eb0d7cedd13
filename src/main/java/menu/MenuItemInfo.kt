package menu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A menu entry given by resources: its label and its icon.
 */
data class MenuItemInfo(
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int
)
