/*
 * Declares the Room database with one accessor per DAO; AppDatabase_Impl supplies each instance.
 */
package com.zenrolio.timerplus.database

import androidx.room.RoomDatabase
import app.stopwatch.dao.StopwatchTransactionDao
import app.timer4.TimerDao
import app.usermusic.FavoriteStore

abstract class AppDatabase : RoomDatabase() {
    abstract fun timerDao(): TimerDao

    abstract fun progressAlertDao(): StopwatchTransactionDao

    abstract fun alarmSettingsDao(): FavoriteStore
}
