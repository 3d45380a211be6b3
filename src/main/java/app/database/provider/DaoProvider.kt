package app.database.provider

import O9.c_2
import app.usermusic.FavoriteStore
import com.zenrolio.timerplus.database.AppDatabase
import na.D_2

class DaoProvider(
    @JvmField val provider: c_2<AppDatabase>
) : c_2<FavoriteStore> {

    /**
     * No instance is cached here; every call reads the database provider and asks it for the DAO
     * again.
     */
    override fun get(): FavoriteStore {
        return provideDao(provider.get())
    }

    companion object {
        @JvmStatic
        fun provideDao(database: AppDatabase): FavoriteStore {
            // The store handed out is the alarm settings DAO itself, typed as FavoriteStore.
            val dao = database.alarmSettingsDao()
            D_2.d(dao)
            return dao
        }
    }
}
