/*
 * Sets up the AppsFlyer SDK with a conversion listener and works out once per install whether the
 * user came in organically, using the Play install referrer. The verdict is cached in
 * AppPreferences, so later launches skip the referrer connection. Subclasses receive the verdict
 * by overriding onOrganicStatusReceived.
 */
package analytics.appsflyer

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.android.installreferrer.api.InstallReferrerClient
import com.appsflyer.AFLogger
import com.appsflyer.AppsFlyerLib
import com.android.installreferrer.api.InstallReferrerStateListener
import app.security.DebugMenu
import preferences.AppPreferences
import java.util.Locale

abstract class BaseAppsFlyerTracker(
    private val applicationContext: Context,
) : AppsFlyerTracker {

    final override fun isEnabled(): Boolean = true
    /**
     * AppsFlyerConversionHandler writes this when conversion data arrives; it is null until then.
     */
    var conversionData: Map<String, Any>? = null

    override fun initialize(context: Context) {
        // stop(false) lifts any earlier stop, such as the one from onActivityCreated, before start
        // begins tracking.
        AppsFlyerLib.getInstance().stop(false, context)
        AppsFlyerLib.getInstance().start(context)
    }

    override fun onActivityCreated(context: Activity) {
        AppsFlyerLib.getInstance().stop(true, context)
    }

    fun initialize(apiKey: String, trackAdRevenue: TrackAdRevenue = TrackAdRevenue.PAID) {
        val appsFlyer = AppsFlyerLib.getInstance()
        val conversionListener = AppsFlyerConversionHandler(this)
        appsFlyer.init(apiKey, conversionListener, applicationContext)
        appsFlyer.enableTCFDataCollection(true)

        if (DebugMenu.isEnabled) {
            appsFlyer.setLogLevel(AFLogger.LogLevel.DEBUG)
        }

        val installRefererConsumer: (Boolean) -> Unit = { isOrganic ->
            onOrganicStatusReceived(isOrganic)
        }

        val store = AppPreferences()
        // A cached verdict is reported right away, and no referrer connection is opened.
        if (store.contains(KEY_INSTALL_REFERER)) {
            installRefererConsumer(store.getBoolean(KEY_INSTALL_REFERER, true))
            return
        }

        val referrerClient = InstallReferrerClient.newBuilder(applicationContext).build()
        val tracker = this
        val listener = object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> try {
                        val referrerUrl = referrerClient.getInstallReferrer().installReferrer
                        val isOrganic = isOrganicReferrer(tracker, referrerUrl)
                        // Only a successfully read referrer is persisted. The fallbacks below
                        // report organic without saving anything, so the next launch queries the
                        // referrer again.
                        store.putBoolean(KEY_INSTALL_REFERER, isOrganic)
                        installRefererConsumer(isOrganic)
                    } catch (e: Exception) {
                        installRefererConsumer(true)
                    } finally {
                        // The connection is closed whether reading the referrer succeeded or
                        // failed.
                        referrerClient.endConnection()
                    }
                    else -> {
                        installRefererConsumer(true)
                        referrerClient.endConnection()
                    }
                }
            }

            override fun onInstallReferrerServiceDisconnected() {
                // no-op
            }
        }
        referrerClient.startConnection(listener)
    }

    // Receives whether the install referrer marks the user as organic.
    protected open fun onOrganicStatusReceived(isOrganic: Boolean) {
    }

    companion object {
        private const val KEY_INSTALL_REFERER = "install_referer_organic_user"
        private const val DUMMY_DOMAIN = "https://dummy.com/?"
        private val REFERRER_ORGANIC_MEDIUM = setOf("cpc", "ppc", "paid", "ad", "affiliate", "display", "remarketing")

        fun isOrganicReferrer(tracker: BaseAppsFlyerTracker, referrer: String): Boolean {
            // A blank referrer counts as organic. Otherwise the referrer is non-organic if it has
            // a non-blank gclid, a pid other than organic in any letter case, or a utm_medium in
            // the set. The referrer is prefixed with a fixed base URL so that Uri can read it as a
            // query string. Example: utm_source=google&utm_medium=cpc gives false, while
            // pid=Organic falls through to the utm_medium check.
            return referrer.isBlank() || !when {
                Uri.parse(DUMMY_DOMAIN + referrer).getQueryParameter("gclid")?.isNotBlank() == true -> true
                Uri.parse(DUMMY_DOMAIN + referrer).getQueryParameter("pid")?.lowercase(Locale.ROOT) != null &&
                        Uri.parse(DUMMY_DOMAIN + referrer).getQueryParameter("pid")?.lowercase(Locale.ROOT) != "organic" -> true
                else -> Uri.parse(DUMMY_DOMAIN + referrer).getQueryParameter("utm_medium")?.lowercase(Locale.ROOT) in REFERRER_ORGANIC_MEDIUM
            }
        }
    }
}
