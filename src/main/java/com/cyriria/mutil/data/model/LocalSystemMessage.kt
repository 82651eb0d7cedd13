package com.cyriria.mutil.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A [SystemMessage] kept on the device; [createTime] in epoch millis, [read] set once shown. */
@Entity(tableName = "SYSTEM_MESSAGE")
data class LocalSystemMessage(
    @PrimaryKey
    @ColumnInfo(name = "ID")
    var id: String = "",
    @ColumnInfo(name = "TITLE")
    var title: String = "",
    @ColumnInfo(name = "CONTENT")
    var content: String = "",
    @ColumnInfo(name = "CREATE_TIME")
    var createTime: Long = 0,
    @ColumnInfo(name = "CLICK")
    var click: Boolean = false,
    @ColumnInfo(name = "NEED_CHECK")
    var check: Boolean = false,
    @ColumnInfo(name = "RECEIVE")
    var receive: Boolean = true,
    @ColumnInfo(name = "LINK")
    var link: String = "",
    @ColumnInfo(name = "IS_READ")
    var read: Boolean = false
)
