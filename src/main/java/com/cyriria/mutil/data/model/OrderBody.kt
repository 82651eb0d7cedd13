package com.cyriria.mutil.data.model

/** Makes an order for the plan with id [plan]. */
class OrderBody(
    val plan: String,
    val timestamp: Long = System.currentTimeMillis()
)
