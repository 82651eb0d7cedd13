package com.cyriria.mutil.utils

import com.cyriria.mutil.data.model.LocalUser
import com.cyriria.mutil.data.model.User

object UserUtils {

    /**
     * The server's user plus the session token as the row kept on the phone; the VIP expiry is
     * worked out from the user's deals (DateUtils).
     */
    fun toLocalUser(user: User, token: String): LocalUser = DateUtils.toLocalUser(user, token)
}
