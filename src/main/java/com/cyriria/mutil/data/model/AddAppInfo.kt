/*
 * Room entity for one ADD_APP_INFO row. It holds one user's settings for an added package: a
 * custom name, an open count, a disguise flag with an icon given as a resource id or URL, the
 * installed version and a sort order.
 */
package com.cyriria.mutil.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ADD_APP_INFO")
data class AddAppInfo(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    var id: Long?,
    @ColumnInfo(name = "PACKAGE_NAME")
    var packageName: String?,
    @ColumnInfo(name = "APP_USER_ID")
    var appUserId: Int,
    @ColumnInfo(name = "CUSTOM_APP_NAME")
    var customAppName: String?,
    @ColumnInfo(name = "OPEN_NUMBER")
    var openNumber: Int,
    @ColumnInfo(name = "FAKE_APP_ENABLE")
    var fakeAppEnable: Boolean,           //是否伪装
    @ColumnInfo(name = "FAKE_APP_ICON_RES")
    var fakeAppIconRes: Int?,
    @ColumnInfo(name = "FAKE_APP_ICON_URL")
    var fakeAppIconUrl: String?,
    @ColumnInfo(name = "INSTALL_VERSION")
    var installVersion: Int,              //安装的版本号
    @ColumnInfo(name = "ORDER")
    var order: Long
)
