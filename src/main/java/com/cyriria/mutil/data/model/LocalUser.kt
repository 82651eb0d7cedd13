package com.cyriria.mutil.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The logged-in account as kept on the device. [updateTime] holds the VIP expiry as epoch millis
 * in a string; [lockOpen]/[lockPwd] are the app-lock settings; [coin] the coin balance.
 */
@Entity(tableName = "LOCAL_USER")
data class LocalUser(
    @PrimaryKey
    @ColumnInfo(name = "ID")
    var id: String = "",
    @ColumnInfo(name = "WECHAT_UID")
    var wechatUid: String? = null,
    @ColumnInfo(name = "QQ_UID")
    var qqUid: String? = null,
    @ColumnInfo(name = "NICK_NAME")
    var nickName: String? = null,
    @ColumnInfo(name = "GENDER")
    var gender: Int = 0,
    @ColumnInfo(name = "AVATAR")
    var avatar: String? = null,
    @ColumnInfo(name = "IMEI")
    var imei: String? = null,
    @ColumnInfo(name = "TYPE")
    var type: String? = null,
    @ColumnInfo(name = "TOKEN")
    var token: String? = null,
    @ColumnInfo(name = "UPDATE_TIME")
    var updateTime: String? = null,
    @ColumnInfo(name = "LOCK_OPEN")
    var lockOpen: Boolean = false,
    @ColumnInfo(name = "LOCK_PWD")
    var lockPwd: String? = null,
    @ColumnInfo(name = "COIN")
    var coin: Int = 0
)
