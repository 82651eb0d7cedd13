package com.cyriria.mutil.ui.accountsetting

import com.cyriria.mutil.storage.UserSessionManager

/**
 * What the account settings rows show of the logged-in user, read from the user session: the
 * avatar on the account row, the nickname on the name row, and how the bound account logged in
 * (QQ, phone or else WeChat) on the binding row.
 */
class AccountSettingViewModel(private val userSession: UserSessionManager) {

    /** The avatar URL; row 0 loads it as its picture. */
    val avatarUrl: String
        get() = userSession.avatar

    /** The nickname; row 1 shows it as its text. */
    val nickName: String
        get() = userSession.nickName

    /** Logged in with QQ: the binding row shows QQ. */
    val isQqLogin: Boolean
        get() = userSession.isQqLogin()

    /** Logged in with a phone number: the binding row shows the phone. */
    val isPhoneLogin: Boolean
        get() = userSession.isPhoneLogin()

    fun getUserId(): String = userSession.userId

    /** Forgets the logged-in user on this device. */
    fun clearLoginState() {
        userSession.logout()
    }
}
