package com.cyriria.mutil.data.model

/** One page of a list: at most [count] entries from offset [start]. */
class PageBody(
    val count: Int = 20,
    val start: Int = 0,
    val version: Long = System.currentTimeMillis()
)
