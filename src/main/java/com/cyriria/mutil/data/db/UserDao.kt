/*
 * Room access to the LOCAL_USER table, which keeps one row per account keyed by ID, including its
 * token, VIP expiry, lock settings and coins.
 */
package com.cyriria.mutil.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.cyriria.mutil.data.model.LocalUser

@Dao
interface UserDao {
    /**
     * Returns null when no account with this id is stored.
     */
    @Query("SELECT * FROM LOCAL_USER WHERE ID = :id LIMIT 1")
    fun findUser(id: String): LocalUser?

    /** A row with the same id is replaced. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(user: LocalUser)

    /**
     * Matches the row by its ID key and changes nothing when no such row exists, unlike
     * insertOrUpdate.
     */
    @Update
    fun update(user: LocalUser)

    @Query("DELETE FROM LOCAL_USER WHERE ID = :id")
    fun deleteUser(id: String)
}
