/*
 * Room data-access interface for the ADD_APP_INFO table. Lookup, delete and order updates select
 * rows by user id plus package name, while insert and update go through the entity's _id primary
 * key.
 */
package com.cyriria.mutil.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.appinfo.AppInfo2
import com.cyriria.mutil.data.model.AddAppInfo

@Dao
interface AddAppInfoDao {
    @Query("SELECT * FROM ADD_APP_INFO WHERE APP_USER_ID = :userId AND PACKAGE_NAME = :packageName")
    fun findByUserAndPackage(userId: Int, packageName: String): List<AddAppInfo>

    /**
     * REPLACE acts on an _id clash; a null id lets Room generate a new key, so each such call adds
     * a row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(addAppInfo: AddAppInfo)

    @Query("Delete FROM ADD_APP_INFO WHERE APP_USER_ID = :userId AND PACKAGE_NAME = :packageName")
    fun deleteByUserAndPackage(userId: Int, packageName: String)

    @Update
    fun update(addAppInfo: AddAppInfo)

    @Query("UPDATE ADD_APP_INFO SET `ORDER` = :order WHERE PACKAGE_NAME = :pkg AND APP_USER_ID = :userId")
    fun updateOrder(pkg: String, userId: Int, order: Long)

    @Query("SELECT * FROM ADD_APP_INFO")
    fun getAll(): List<AddAppInfo>

    /**
     * Runs every per-item order update in one transaction, so they commit together.
     */
    @Transaction
    fun batchUpdateOrders(list: MutableList<AppInfo2>) {
        for (info in list) {
            // Passes each item's versionCode as the user id and its usageTime as the order value.
            updateOrder(info.packageName, info.versionCode, info.usageTime)
        }
    }

    /**
     * There is no user filter, so every user's row for this package gets the new version.
     */
    @Query("UPDATE ADD_APP_INFO SET INSTALL_VERSION = :version WHERE PACKAGE_NAME = :pkg")
    fun updateInstallVersion(pkg: String, version: Int)

}
