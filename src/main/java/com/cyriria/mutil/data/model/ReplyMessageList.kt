/*
 * Server reply carrying the team's ReplyMessage answers; list defaults to null.
 */
package com.cyriria.mutil.data.model

class ReplyMessageList(
    val list: List<ReplyMessage>? = null
) : BaseResult()
