package com.cyriria.mutil.data.model

/** [token] is set by the login calls and by user/fetch (a fresh token); [user] is null when the account is gone. */
class UserResult(
    val token: String? = null,
    val user: User? = null
) : BaseResult()
