package com.cyriria.mutil.data.model

/** A disguise a clone can take on the main screen: another app's name and icon. */
class MaskApp(
    val id: String = "",
    val name: String = "",
    val icon: String = "",
    val packageName: String = ""
)
