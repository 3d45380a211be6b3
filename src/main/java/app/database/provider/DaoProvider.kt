/*
 * Supplies a FavoriteStore: each get() takes an AppDatabase from the wrapped provider and returns
 * that database's alarmSettingsDao.
 */
package app.database.provider

import app.usermusic.FavoriteStore
import com.zenrolio.timerplus.database.AppDatabase
import dagger.internal.Preconditions
import javax.inject.Provider

class DaoProvider(
    @JvmField val provider: Provider<AppDatabase>
) : Provider<FavoriteStore> {

    override fun get(): FavoriteStore {
        return provideDao(provider.get())
    }

    companion object {
        @JvmStatic
        fun provideDao(database: AppDatabase): FavoriteStore {
            val dao = database.alarmSettingsDao()
            // Throws a NullPointerException if the DAO is null.
            Preconditions.checkNotNullFromProvides(dao)
            return dao
        }
    }
}
