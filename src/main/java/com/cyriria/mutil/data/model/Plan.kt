package com.cyriria.mutil.data.model

/** A VIP plan: [duration] days for [amount] yuan. [hasSelected] is local (the list's choice). */
class Plan(
    val id: String = "",
    val name: String = "",
    val detail: String = "",
    val duration: Int = 0,
    val amount: Float = 0f,
    val status: Boolean = true,
    var hasSelected: Boolean = false
)
