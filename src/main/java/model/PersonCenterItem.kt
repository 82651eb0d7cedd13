package model

/**
 * One row of a personal-centre list: its text and its icon. The personal centre's function rows
 * and the share targets both use it; an iconRes of 0 or less shows no icon.
 */
data class PersonCenterItem(
    val title: String,
    val iconRes: Int
)
