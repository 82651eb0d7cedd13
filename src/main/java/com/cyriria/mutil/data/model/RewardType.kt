package com.cyriria.mutil.data.model

/** Spends coins for one action of kind [type] (so far only "launch_app": opening a clone). */
class RewardType(
    val type: String = "launch_app",
    val createTs: Long = System.currentTimeMillis()
)
