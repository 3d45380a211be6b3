package common

import android.content.Context

object AppStoreHelper {
    /**
     * The store this app was installed from, or this app's own package name when the installer is
     * unknown (a side-loaded or debug install).
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun resolveStorePackage(context: Context): String =
        context.packageManager.getInstallerPackageName(context.packageName) ?: context.packageName
}
