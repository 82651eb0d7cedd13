package com.cyriria.mutil.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cyriria.mutil.data.model.LocalReplyMessage
import com.cyriria.mutil.data.model.LocalSystemMessage

/** System messages (to everyone) and feedback replies (to one user), kept for the messages screen. */
@Dao
interface SystemMessageDao {
    /** Create time of the newest system message, null when there is none. */
    @Query("SELECT MAX(CREATE_TIME) FROM SYSTEM_MESSAGE")
    fun lastSystemMessageTime(): Long?

    /** Messages already kept are replaced by the fetched copy. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSystemMessages(messages: List<LocalSystemMessage>)

    @Query("SELECT * FROM SYSTEM_MESSAGE ORDER BY CREATE_TIME DESC")
    fun getSystemMessages(): List<LocalSystemMessage>

    /** Unread system messages. */
    @Query("SELECT COUNT(*) FROM SYSTEM_MESSAGE WHERE IS_READ = 0")
    fun countSystemMessages(): Int

    @Query("UPDATE SYSTEM_MESSAGE SET IS_READ = 1")
    fun markSystemMessagesRead()

    @Query("DELETE FROM SYSTEM_MESSAGE")
    fun deleteSystemMessages()

    /** Create time of the newest reply to [userId], null when there is none. */
    @Query("SELECT MAX(CREATE_TIME) FROM REPLY_MESSAGE WHERE USER_ID = :userId")
    fun lastReplyMessageTime(userId: String): Long?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertReplyMessages(messages: List<LocalReplyMessage>)

    @Query("SELECT * FROM REPLY_MESSAGE WHERE USER_ID = :userId ORDER BY CREATE_TIME DESC")
    fun getUserMessages(userId: String): List<LocalReplyMessage>

    /** Unread replies to [userId]. */
    @Query("SELECT COUNT(*) FROM REPLY_MESSAGE WHERE USER_ID = :userId AND IS_READ = 0")
    fun countUserMessages(userId: String): Int

    @Query("UPDATE REPLY_MESSAGE SET IS_READ = 1 WHERE USER_ID = :userId")
    fun markUserMessagesRead(userId: String)

    @Query("DELETE FROM REPLY_MESSAGE WHERE USER_ID = :userId")
    fun deleteUserMessages(userId: String)
}
