package com.cyriria.mutil.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One launch of this app, for the judge rules: [day] and [hour] count from the judge start
 * (AppPreferences.judgeDayMillis / judgeMillis); [launchAppTime] counts the clones opened during
 * this launch (0 = none). A row is keyed by its [launchTime].
 */
@Entity(tableName = "LAUNCH_INFO")
data class LaunchInfo(
    @PrimaryKey
    @ColumnInfo(name = "LAUNCH_TIME")
    var launchTime: Long = 0,
    @ColumnInfo(name = "DAY")
    var day: Int = 0,
    @ColumnInfo(name = "HOUR")
    var hour: Int = 0,
    @ColumnInfo(name = "LAUNCH_APP_TIME")
    var launchAppTime: Int = 0
)
