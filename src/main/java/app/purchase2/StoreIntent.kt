/*
 * Builds an ACTION_VIEW intent that opens an app's store listing, with UTM values carried in a
 * referrer query parameter. Subclasses supply the store package and URL prefixes, and createIntent
 * is a shortcut for a source and campaign pair.
 */
package app.purchase2

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

sealed class StoreIntent {

    companion object {}

    abstract val storePackage: String

    abstract val marketUrl: String

    abstract val webUrl: String

    fun createIntent(context: Context, appPackageName: String, source: String, campaign: String) =

        createIntentWithParams(context, appPackageName, listOf(
            "utm_source" to source,
            "utm_campaign" to campaign
        ))

    fun createIntentWithParams(context: Context, appPackageName: String, utmParameters: List<Pair<String, String>>): Intent {

        val storeIntent = Intent(Intent.ACTION_VIEW)
        storeIntent.putExtra("store_package", storePackage)

        // Asking for the package info is how installation is detected: a missing package throws
        // instead of returning.
        val storeInstalled = try {
            context.packageManager.getPackageInfo(storePackage, 0)
            true
        } catch (ignored: PackageManager.NameNotFoundException) {
            false
        }

        // Falls back to the web page when the store app is not installed
        val rawUrl = if (storeInstalled) marketUrl else webUrl

        val url = rawUrl + appPackageName

        // Joins the pairs as key=value with & between them, so source ad and campaign x give
        // utm_source=ad&utm_campaign=x, which appendQueryParameter then encodes as one value.
        val referrer = buildString {
            utmParameters.forEachIndexed { index, (key, value) ->
                append(key)
                append("=")
                append(value)
                if (index < utmParameters.lastIndex) {
                    append("&")
                }
            }
        }

        storeIntent.data = Uri.parse(url).buildUpon().appendQueryParameter("referrer", referrer).build()

        return storeIntent
    }
}
