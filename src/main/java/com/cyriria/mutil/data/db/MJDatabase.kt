package com.cyriria.mutil.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.cyriria.mutil.data.model.AddAppInfo
import com.cyriria.mutil.data.model.LaunchInfo
import com.cyriria.mutil.data.model.LocalReplyMessage
import com.cyriria.mutil.data.model.LocalSystemMessage
import com.cyriria.mutil.data.model.LocalUser

/** The app's one database: clone rows, the logged-in user, launch records and messages. */
@Database(
    entities = [
        AddAppInfo::class,
        LocalUser::class,
        LaunchInfo::class,
        LocalSystemMessage::class,
        LocalReplyMessage::class
    ],
    version = 1,
    exportSchema = false
)
abstract class MJDatabase : RoomDatabase() {
    abstract fun addAppInfoDao(): AddAppInfoDao
    abstract fun userDao(): UserDao
    abstract fun launchInfoDao(): LaunchInfoDao
    abstract fun systemMessageDao(): SystemMessageDao

    companion object {
        const val NAME = "mj.db"

        /**
         * Queries run on the caller's thread; the app calls the DAOs from IO coroutines, and
         * UserSessionManager from wherever it is used, so main-thread queries are allowed.
         */
        fun build(context: Context): MJDatabase =
            Room.databaseBuilder(context, MJDatabase::class.java, NAME)
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build()
    }
}
