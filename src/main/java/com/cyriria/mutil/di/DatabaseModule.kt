/*
 * Hilt module that builds one MJDatabase from the Application and hands out its DAOs by asking
 * that database for each one, so every DAO injected anywhere in the app works on the same database
 * instance.
 */
package com.cyriria.mutil.di

import android.app.Application
import com.cyriria.mutil.data.db.AddAppInfoDao
import com.cyriria.mutil.data.db.LaunchInfoDao
import com.cyriria.mutil.data.db.MJDatabase
import com.cyriria.mutil.data.db.SystemMessageDao
import com.cyriria.mutil.data.db.UserDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** The database and each of its DAOs, one instance each for the app. */
@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    /**
     * Every DAO provider below takes this instance as its parameter, so the database is built here
     * once and only when something first needs it.
     */
    @Provides
    @Singleton
    fun provideDatabase(application: Application): MJDatabase = MJDatabase.build(application)

    @Provides
    @Singleton
    fun provideAddAppInfoDao(database: MJDatabase): AddAppInfoDao = database.addAppInfoDao()

    @Provides
    @Singleton
    fun provideUserDao(database: MJDatabase): UserDao = database.userDao()

    @Provides
    @Singleton
    fun provideLaunchInfoDao(database: MJDatabase): LaunchInfoDao = database.launchInfoDao()

    @Provides
    @Singleton
    fun provideSystemMessageDao(database: MJDatabase): SystemMessageDao = database.systemMessageDao()
}
