package com.cyriria.mutil.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cyriria.mutil.data.model.LaunchInfo

/** Launch records for the judge rules (UserSessionManager). */
@Dao
interface LaunchInfoDao {
    /** A row with the same launch time is replaced (a launch's clone count is updated this way). */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(launchInfo: LaunchInfo)

    @Query("DELETE FROM LAUNCH_INFO")
    fun clearAll()

    /** Launches on day [day] counted from the judge start. */
    @Query("SELECT COUNT(*) FROM LAUNCH_INFO WHERE DAY = :day")
    fun countByDay(day: Int): Int

    /** Launches in hours [start, end) counted from the judge start. */
    @Query("SELECT COUNT(*) FROM LAUNCH_INFO WHERE HOUR >= :start AND HOUR < :end")
    fun countByHour(start: Int, end: Int): Int

    /** Launches that opened no clone. */
    @Query("SELECT COUNT(*) FROM LAUNCH_INFO WHERE LAUNCH_APP_TIME <= 0")
    fun noLaunchCount(): Int

    /** Distinct days with at least one launch. */
    @Query("SELECT COUNT(DISTINCT DAY) FROM LAUNCH_INFO")
    fun activeDayCount(): Int
}
