/*
 * Builds the Room AppDatabase: get() takes a Context from the wrapped provider, and
 * provideDatabase opens "timer_database" in device-protected storage with AllConfigs' migrations.
 */
package app.database.provider

import android.content.Context
import androidx.room.Room
import app.timer.db.AllConfigs
import com.zenrolio.timerplus.database.AppDatabase
import javax.inject.Provider

class DatabaseProvider(
    @JvmField val provider: Provider<Context>
) : Provider<AppDatabase> {

    override fun get(): AppDatabase {
        val context = provider.get()
        return provideDatabase(context)
    }

    companion object {
        @JvmStatic
        fun provideDatabase(context: Context): AppDatabase {
            // The database is kept in device-protected storage
            val protectedContext = context.createDeviceProtectedStorageContext()
            // Moves any database of that name from ordinary storage first. The name must match the
            // one given to Room below.
            protectedContext.moveDatabaseFrom(context, "timer_database")
            return Room.databaseBuilder(
                protectedContext,
                AppDatabase::class.java,
                "timer_database"
            ).addMigrations(*AllConfigs.configs).build()
        }
    }
}
