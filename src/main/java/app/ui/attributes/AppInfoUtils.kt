package app.ui.attributes

import android.content.Context
import android.content.pm.PackageInfo
import java.util.UUID

/** The installed app's package facts and its install id, for reports. */
object AppInfoUtils {

    private const val PREFERENCES = "app_info"
    private const val KEY_INSTALL_ID = "install_id"

    @JvmStatic
    fun getPackageInfo(context: Context): PackageInfo =
        context.packageManager.getPackageInfo(context.packageName, 0)

    /**
     * A random id made at the first call and kept in the app's preferences, so the reports of one
     * install can be told apart from other installs.
     */
    @JvmStatic
    fun getInstallId(context: Context): String {
        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        return preferences.getString(KEY_INSTALL_ID, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY_INSTALL_ID, it).apply() }
    }
}
