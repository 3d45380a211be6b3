/*
 * Returns the installed package's version name, or an empty string when the lookup throws or sets
 * no name.
 */
package app.support2

import android.content.Context
import android.content.pm.PackageInfo

class AppVersionProvider(private val context: Context) : AppInfoProvider {
    override fun getVersionName(): String {
        val info = runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0)
        }.getOrElse { PackageInfo() }
        return info?.versionName ?: ""
    }
}
