package com.cyriria.mutil.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A [ReplyMessage] kept on the device; [createTime] in epoch millis, [read] set once shown. */
@Entity(tableName = "REPLY_MESSAGE")
data class LocalReplyMessage(
    @PrimaryKey
    @ColumnInfo(name = "ID")
    var id: String = "",
    @ColumnInfo(name = "USER_ID")
    var user: String = "",
    @ColumnInfo(name = "REPLY")
    var reply: String = "",
    @ColumnInfo(name = "CREATE_TIME")
    var createTime: Long = 0,
    @ColumnInfo(name = "PHONE")
    var phone: String = "",
    @ColumnInfo(name = "QQ")
    var qq: String = "",
    @ColumnInfo(name = "CHANNEL")
    var channel: String = "",
    @ColumnInfo(name = "APP_VERSION")
    var appVersion: String = "",
    @ColumnInfo(name = "PHONE_SYSTEM")
    var phoneSystem: String = "",
    @ColumnInfo(name = "PHONE_MODEL")
    var phoneModel: String = "",
    @ColumnInfo(name = "DETAIL")
    var detail: String = "",
    @ColumnInfo(name = "TAG")
    var tag: String = "",
    @ColumnInfo(name = "IS_READ")
    var read: Boolean = false
)
