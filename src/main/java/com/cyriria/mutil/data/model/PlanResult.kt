/*
 * Server reply listing the VIP Plan entries; total defaults to zero and list to null.
 */
package com.cyriria.mutil.data.model

class PlanResult(
    val list: List<Plan>? = null,
    val total: Int = 0
) : BaseResult()
