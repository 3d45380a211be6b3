/*
 * Sets up the AdMob SDK by registering three startup initializers with ProviderRegistry from
 * configure, then adds AdMob entries to the debug menu. The first initializer registers package
 * namespaces off the main thread. The second times a media codec query on the main thread. The
 * third applies the request configuration, starts MobileAds, and suspends until the SDK reports
 * completion. The shared AdMobAdProvider state (adMobInitialized, appMuted, appVolume) links the
 * initializers and the debug actions. Test mode and debug geography are stored in AppPreferences
 * and read at startup, so a change only takes effect after the app restarts.
 */
package com.zenrolio.foundation.advertising.admob

import app.analytics.events.EventParameter
import app.analytics.events.SimpleEvent
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.media.MediaCodecList
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import com.zenrolio.foundation.android.BaseApplication
import com.zenrolio.foundation.android.advertising.provider.AdProviderInitializer
import com.google.android.gms.ads.AdInspectorError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import app.security.DebugMenu
import app.advertising.execution.AdInitializer
import app.advertising.execution.ProviderRegistry
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.LogLevel
import logging.LoggerFactory
import platform.PlatformSpecific
import preferences.AppPreferences

internal class AdMobProviderInitializer : AdProviderInitializer() {
    /**
     * Only registers five debug menu entries: copy advertising ID, ad inspector, debug geography,
     * test mode switch and mute toggle. Their lambdas run later, when the entry is clicked.
     */
    private fun addDebugMenu() {
        DebugMenu.addText(
            DebugMenu.copyTokensCategory,
            "Copy Advertising ID",
            "Click to get Google Advertising ID and copy it to clipboard!",
            { context, _ ->
                // Fetches the ID off the main thread, then copies it in onPostExecute
                val task = @SuppressLint("StaticFieldLeak")
                object : AsyncTask<Void, Void, Void>() {
                    var info: AdvertisingIdClient.Info? = null

                    override fun doInBackground(vararg params: Void?): Void? {
                        // Any exception gives a null info, and onPostExecute then shows a failure
                        // toast instead of copying.
                        info = try {
                            AdvertisingIdClient.getAdvertisingIdInfo(context)
                        } catch (e: Exception) {
                            null
                        }
                        return null
                    }

                    override fun onPostExecute(result: Void?) {
                        if (info == null) {
                            toast("Could not get Advertising ID")
                            return
                        }
                        val appContext = BaseApplication.getInstance()
                        // Posting to the main looper with the application context lets the toast
                        // appear without holding the clicked context.
                        Handler(Looper.getMainLooper()).post(
                            Runnable {
                                Toast.makeText(
                                    appContext,
                                    "Advertising ID copied to clipboard!",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        )
                        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE)
                                as ClipboardManager
                        //creating a new clip entry
                        val clip = ClipData.newPlainText("Advertising ID", info!!.id)
                        clipboard.setPrimaryClip(clip)
                        // The ID reaches standard output only while the debug menu is enabled; the
                        // clipboard copy happens either way.
                        if (DebugMenu.isEnabled) {
                            println("Advertising ID: " + info!!.id)
                        }
                    }
                }
                task.execute()
            }
        )

        // Inspector errors are only printed; nothing is shown to the user.
        DebugMenu.addText(
            DebugMenu.adsCategory, "Ad inspector",
            "Only works when test mode is enabled, also you need to run at least one Ad request",
            { context, _ ->
                MobileAds.openAdInspector(context) { error ->
                    println("Error in AdInspector - $error")
                }
            }
        )

        // The consent request reads DEBUG_CONSENT_FOR_EEA on the next start.
        DebugMenu.addText(
            DebugMenu.adsCategory, "Force debug geography",
            "Click to answer consent as a device in the EEA (or not) from the next start",
            ::forceDebugGeography
        )

        // The switch persists its value under TEST_MODE_SETTING_KEY, which the third initializer
        // reads once at startup, so the listener can only ask for a restart; non-Boolean values
        // show nothing.
        DebugMenu.addSwitch(
            DebugMenu.adsCategory, "Enable test mode",
            "Should be enabled to run Ad inspector",
            key = TEST_MODE_SETTING_KEY,
            { _, newValue ->
                if (newValue is Boolean) {
                    val appContext = BaseApplication.getInstance()
                    Handler(Looper.getMainLooper()).post(
                        Runnable {
                            Toast.makeText(appContext, "Restart the application", Toast.LENGTH_SHORT)
                                .show()
                        }
                    )
                }
            }
        )

        DebugMenu.addText(
            DebugMenu.adsCategory,
            "Toggle App muted",
            "Click to change app muted setting", clickListener = { _, _ ->
                if (AdMobAdProvider.adMobInitialized) {
                    AdMobAdProvider.setAppMuted(!AdMobAdProvider.appMuted)
                    // appMuted is read after setAppMuted, so the toast reports the value as it
                    // stands after the toggle.
                    val status =
                        "Current status is: " + (if (AdMobAdProvider.appMuted) "MUTED" else "NOT MUTED")
                    val appContext = BaseApplication.getInstance()
                    Handler(Looper.getMainLooper()).post(
                        Runnable {
                            Toast.makeText(
                                appContext,
                                status,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    )
                }
            })
    }

    /**
     * Registers the initializers in this order (namespaces, codec timing, SDK start), then adds
     * the debug menu; reading the manifest metadata may throw the declared NameNotFoundException.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    override fun configure(context: Context) {
        // Runs off the main thread and only registers namespaces, so cancelling it needs no
        // cleanup.
        ProviderRegistry.registerInitializer(initializeOnMainThread = false, object : AdInitializer {
            override suspend fun initialize(activity: Activity) {
                ProviderRegistry.registerNamespaces(
                    "com.google.ads",
                    "com.google.android.gms",
                    "com.google.android.gms.ads"
                )
            }

            override fun onCanceled() {}
        })
        // The codec count itself is discarded; only the milliseconds the query takes are sent as
        // the AdMobCodecsInitialize event.
        ProviderRegistry.registerInitializer(initializeOnMainThread = true, object : AdInitializer {
            override suspend fun initialize(activity: Activity) {
                val startTime = System.currentTimeMillis()
                MediaCodecList.getCodecCount()
                val time = System.currentTimeMillis() - startTime
                PlatformSpecific.getInstance().logger.dispatch(
                    SimpleEvent(
                        "AdMobCodecsInitialize",
                        EventParameter("time", time)
                    )
                )
            }

            override fun onCanceled() {}
        })
        // The admob_async manifest flag defaults to false, which keeps SDK initialization on the
        // main thread; true moves it off, because the argument is negated.
        val runAsync = getManifestMetadata(context)
            .getBoolean(context.getString(R.string.admob_async), false)
        ProviderRegistry.registerInitializer(!runAsync, object : AdInitializer {
            override suspend fun initialize(activity: Activity) {
                // The coroutine stays suspended until the completion listener resumes it, so the
                // registry sees this step end only when MobileAds has finished.
                suspendCancellableCoroutine<Unit> { continuation ->
                    val startTime = System.currentTimeMillis()
                    // With test mode on, the device hash from DebugMenu and one fixed ID are sent
                    // as test devices; otherwise an empty configuration sets none.
                    if (AppPreferences().getBoolean(TEST_MODE_SETTING_KEY, false)) {
                        MobileAds.setRequestConfiguration(
                            RequestConfiguration.Builder()
                                .setTestDeviceIds(
                                    listOf(
                                        DebugMenu.deviceIdHash,
                                        "B3EEABB8EE11C2BE770B684D95219ECB"
                                    )
                                ).build()
                        )
                    } else {
                        MobileAds.setRequestConfiguration(
                            RequestConfiguration.Builder().build()
                        )
                    }

                    MobileAds.initialize(
                        activity,
                        object : OnInitializationCompleteListener {
                            override fun onInitializationComplete(initializationStatus: InitializationStatus) {
                                // The flag is set before volume and mute are applied, which also
                                // enables the debug mute toggle from this point on.
                                AdMobAdProvider.adMobInitialized = true
                                MobileAds.setAppVolume(AdMobAdProvider.appVolume)
                                MobileAds.setAppMuted(AdMobAdProvider.appMuted)

                                if (DebugMenu.isEnabled) {
                                    val statusMap = initializationStatus.adapterStatusMap
                                    val logger = LoggerFactory.create(
                                        "AdMobAdProvider",
                                        LogLevel.Info
                                    )
                                    // ready is a Boolean when a status exists and the string
                                    // "unknown" otherwise, so the log line shows true, false or
                                    // unknown.
                                    for (adapterClass in statusMap.keys) {
                                        val status = statusMap[adapterClass]
                                        val ready = status?.let {
                                            it.initializationState == AdapterStatus.State.READY
                                        } ?: "unknown"
                                        val description =
                                            status?.description ?: "unknown"
                                        logger.info(
                                            "$adapterClass status = $ready, description = $description"
                                        )
                                    }
                                }
                                // The elapsed time covers the request configuration and the whole
                                // SDK start-up, up to this callback; it is sent both raw and
                                // bucketed by formatTimeRange.
                                val time = System.currentTimeMillis() - startTime
                                PlatformSpecific.getInstance().logger.dispatch(
                                    SimpleEvent(
                                        "AdMobAdsInitialize",
                                        EventParameter(
                                            "timeRange",
                                            ProviderRegistry.formatTimeRange(time)
                                        ),
                                        EventParameter("time", time)
                                    )
                                )
                                // isCompleted is also true after cancellation, and a second resume
                                // of an already resumed continuation throws, so a repeated
                                // callback is ignored.
                                if (!continuation.isCompleted) {
                                    continuation.resume(Unit)
                                }
                            }
                        }
                    )
                }
            }

            // Setting the flag on cancellation means code that checks adMobInitialized, such as
            // the mute toggle, still proceeds even though the completion callback never ran.
            override fun onCanceled() {
                AdMobAdProvider.adMobInitialized = true
            }
        })
        addDebugMenu()
    }

    companion object {
        /**
         * This key is written by the debug switch and read by the third initializer; a missing
         * value counts as test mode off.
         */
        private const val TEST_MODE_SETTING_KEY = "DEBUG_ADMOB_TEST_MODE"

        private const val DEBUG_GEOGRAPHY_KEY = "DEBUG_CONSENT_FOR_EEA"

        /**
         * Gives the same restart prompt as the switch listener in addDebugMenu, as a static method
         * for callers that bind handlers by name.
         */
        @JvmStatic
        fun onTestModeChanged(activity: FragmentActivity, newValue: Any?) {
            if (newValue is Boolean) {
                toast("Restart the application")
            }
        }

        /**
         * Flips the debug geography: from the next start the consent request asks as a device in
         * the EEA (with the debug menu enabled).
         */
        @JvmStatic
        fun forceDebugGeography(activity: FragmentActivity, preference: Preference) {
            val preferences = AppPreferences()
            // A missing value reads as false, so the first click stores true (EEA) and the next
            // click stores false.
            val eea = !preferences.getBoolean(DEBUG_GEOGRAPHY_KEY, false)
            preferences.putBoolean(DEBUG_GEOGRAPHY_KEY, eea)
            toast("Debug geography: " + (if (eea) "EEA" else "off") + ". Restart the application")
        }

        /**
         * Same guard and toast as the mute lambda in addDebugMenu: nothing happens until
         * initialization has completed.
         */
        @JvmStatic
        fun toggleAppMuted(activity: FragmentActivity, preference: Preference) {
            if (AdMobAdProvider.adMobInitialized) {
                AdMobAdProvider.setAppMuted(!AdMobAdProvider.appMuted)
                toast("Current status is: " + (if (AdMobAdProvider.appMuted) "MUTED" else "NOT MUTED"))
            }
        }

        @JvmStatic
        fun openAdInspector(activity: FragmentActivity, preference: Preference) {
            // Errors from the inspector are passed to logAdInspectorError, which only prints them.
            MobileAds.openAdInspector(activity) { error -> logAdInspectorError(error) }
        }

        @JvmStatic
        fun logAdInspectorError(error: AdInspectorError?) {
            println("Error in AdInspector - $error")
        }

        /**
         * Posting to the main looper with the application context makes this callable from any
         * thread, including the static handlers that have no view.
         */
        private fun toast(text: String) {
            val appContext = BaseApplication.getInstance()
            Handler(Looper.getMainLooper()).post(
                Runnable {
                    Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show()
                }
            )
        }
    }
}
