/*
 * Server reply carrying the MaskApp disguises; list defaults to null.
 */
package com.cyriria.mutil.data.model

class MaskAppResult(
    val list: List<MaskApp>? = null
) : BaseResult()
