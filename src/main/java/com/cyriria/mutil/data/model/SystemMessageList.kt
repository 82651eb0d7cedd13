/*
 * Server reply carrying SystemMessage entries; list defaults to null when not set.
 */
package com.cyriria.mutil.data.model

class SystemMessageList(
    val list: List<SystemMessage>? = null
) : BaseResult()
