/*
 * Drives the Google UMP consent flow for one activity. requestConsentInfo asks UMP for a consent
 * information update, ConsentStatusAction reports REQUIRED or NOT_REQUIRED, ConsentFlowAction
 * stores a loaded form and shows it unless the request was deferred, and the dismissal callback
 * reports granted or denied to the listener. The main-looper handler is shared state: the request
 * runnable is posted on it, and each outcome clears it with removeCallbacksAndMessages(null).
 * After a load failure a network callback is registered, and the first three network-available
 * events retry the request. Lifecycle observers show a stored form on create and clear the handler
 * and network callback on destroy.
 */
package app.consent

import android.app.Activity
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Handler
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.preference.PreferenceManager
import com.zenrolio.foundation.android.BaseApplication
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import app.analytics.Analytics
import app.analytics.events.CustomEvent
import app.analytics.events.EventParameter
import app.advertising.execution.ProviderRegistry
import app.mainthread.MainThread
import app.security.DebugMenu
import preferences.AppPreferences
import kotlin.time.TimeSource

internal open class ConsentManager(
    val activity: Activity,
    lifecycle: Lifecycle,
    val listener: ComponentEntryPoint
) {

    val consentInfo: ConsentInformation
    /**
     * Holds the form between load and show; showConsentForm's dismissal and
     * ConsentFormDismissListener reset it to null, and a null form makes showConsentForm report
     * FAILED_TO_SHOW.
     */
    var consentForm: ConsentForm? = null
    var requestPending = false
    val settings: ConsentSettings
    val handler: Handler
    /**
     * Marked at each request start; the form-load branch of ConsentFlowAction reads it with !!, so
     * that branch needs requestConsentInfo to have run first.
     */
    var lastRequestTime: TimeSource.Monotonic.ValueTimeMark? = null
    /**
     * Set only when requestConsentInfo runs with immediate false and never cleared in this class;
     * while it is true a loaded form is stored but not shown, and load failures report isDelayed
     * true.
     */
    var deferred = false
    private val networkCallback: ConnectivityManager.NetworkCallback
    /**
     * Lets unregisterNetworkCallback act only after a registration that succeeded.
     */
    private var networkCallbackRegistered = false

    /**
     * Counts network-triggered retries for the life of the manager and is never reset, so at most
     * three retries happen in total.
     */
    private var retryCount = 0

    /**
     * Set by the host once it has asked for consent, so a second ask reports ALREADY_REQUESTED.
     */
    var consentRequested = false

    constructor(componentActivity: ComponentActivity, listener: ComponentEntryPoint) : this(componentActivity, componentActivity.lifecycle, listener)

    init {
        consentInfo = UserMessagingPlatform.getConsentInformation(BaseApplication.getInstance())

        handler = Handler(MainThread.mainLooper)
        settings = ConsentSettings()
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // The retry runs on the main-looper handler, and pending runnables are cleared
                // first so an older queued request does not run alongside it.
                handler.post {
                    handler.removeCallbacksAndMessages(null)
                    // Because of the pre-increment, the first three availability events retry
                    // (counts 1, 2, 3) and later ones are ignored; retries pass immediate false,
                    // which marks the request deferred.
                    if (++retryCount <= 3) {
                        requestConsentInfo(0L, false)
                    }
                }
            }
        }

        // Two separate observers are added: onCreate shows a stored form while no form has been
        // completed, and onDestroy clears the handler and the network callback.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) = ConsentFlowAction(this@ConsentManager, 0).invoke(owner)
        })
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = ConsentFlowAction(this@ConsentManager, 2).invoke(owner)
        })
    }

    /**
     * Requests a consent information update from the Google UMP SDK and logs the request.
     *
     * When [immediate] is set, a runnable is posted after [delay]; otherwise the request
     * is marked as deferred.
     */
    fun requestConsentInfo(delay: Long, immediate: Boolean) {
        // Reset on every request, so the load timing in ConsentFlowAction measures from the latest
        // request.
        lastRequestTime = TimeSource.Monotonic.markNow()
        // With immediate true, ConsentRequestRunnable is posted after delay milliseconds while the
        // UMP request below starts at once; with false, nothing is posted.
        if (immediate) {
            handler.postDelayed(
                ConsentRequestRunnable(this), delay
            )
        } else {
            deferred = true
        }
        val consentRepeatCount = settings.consentRepeatCount
        Analytics.logEvent(
            CustomEvent(
                "GoogleConsentRequest",
                EventParameter("type", "$consentRepeatCount")
            )
        )
        val startTime = TimeSource.Monotonic.markNow()

        consentInfo.requestConsentInfoUpdate(
            activity,
            createRequestParameters(),
            ConsentUpdateCallback(startTime, this)
        ) {
            // This failure lambda matches ConsentFlowAction's form-error branch: it logs, clears
            // the handler, reports FAILED_TO_LOAD with the deferred flag and starts watching
            // connectivity for a retry.
            Analytics.logEvent(CustomEvent("GoogleConsentStatusError", EventParameter("type", settings.consentRepeatCount.toString())))
            handler.removeCallbacksAndMessages(null)
            listener.onConsentStatus(ConsentLoadStatus.FAILED_TO_LOAD, deferred)
            registerNetworkCallback()
        }

    }

    /**
     * Empty hook for subclasses, called on each error-free dismissal before consentFormCompleted
     * is set.
     */
    open fun onConsentAccepted(){

    }

    /**
     * Displays the Google UMP consent form to the user if one has been successfully loaded.
     */
    fun showConsentForm(placement: String) {
        val form = consentForm
        val handler = listener

        // Without a loaded form this reports FAILED_TO_SHOW and logs no show event.
        if (form == null) {
            handler.onConsentStatus(ConsentLoadStatus.FAILED_TO_SHOW, false)
            return
        }

        // 1. Log the analytics event for the form show attempt
        val consentRepeatCount = settings.consentRepeatCount
        Analytics.logEvent(
            CustomEvent(
                "GoogleConsentFormShow",
                EventParameter("placement", placement),
                EventParameter("type", "$consentRepeatCount")
            )
        )

        // 2. Skip the form when it was already completed and consent is granted
        if (consentFormCompleted && isPurposeConsentGranted()) {
            // This early return leaves consentForm set, while the dismissal path clears it.
            handler.onConsentStatus(ConsentLoadStatus.CONSENT_GRANTED, false)
            return
        }

        // 3. Show the form using the Android Activity and a dismissal listener
        form.show(activity) { formError ->
            consentForm = null

            if (formError != null) {
                Analytics.logEvent(CustomEvent("GoogleConsentFormErrorShow", EventParameter("type", "$consentRepeatCount")))

                handler.onConsentStatus(ConsentLoadStatus.FAILED_TO_SHOW, false)
            } else {
                onConsentAccepted()
                consentFormCompleted = true

                // Consent is granted unless a purpose consent is denied
                val isConsentGranted = isPurposeConsentGranted()
                // Here the type is the repeat count minus one, while the show event above uses the
                // count itself.
                val typeValue = settings.consentRepeatCount - 1

                val eventName = if (isConsentGranted) "GoogleConsentFormAgreed" else "GoogleConsentFormDisagreed"

                Analytics.logEvent(CustomEvent(eventName, EventParameter("type", "$typeValue")))

                handler.onConsentStatus(
                    if (isConsentGranted) ConsentLoadStatus.CONSENT_GRANTED else ConsentLoadStatus.CONSENT_DENIED,
                    false
                )
                ProviderRegistry.configureFyberAdapters()
            }
        }
    }

    fun createRequestParameters(): ConsentRequestParameters {
        // EEA debug geography applies only when the debug menu is enabled and the
        // DEBUG_CONSENT_FOR_EEA preference is true.
        val isEeaDebugEnabled = DebugMenu.isEnabled &&
                AppPreferences().getBoolean("DEBUG_CONSENT_FOR_EEA", false)

        // Every request is tagged as not under the age of consent.
        val builder = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)

        if (isEeaDebugEnabled) {
            val debugSettingsBuilder = ConsentDebugSettings.Builder(activity)

            builder.setConsentDebugSettings(
                debugSettingsBuilder
                    .addTestDeviceHashedId(DebugMenu.deviceIdHash)
                    .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                    .build()
            )
        }
        return builder.build()
    }

    /**
     * Registers the [networkCallback] to monitor internet connectivity changes.
     */
    fun registerNetworkCallback() {
        val manager = ContextCompat.getSystemService(activity, ConnectivityManager::class.java)
        // A missing service throws IllegalStateException here, because only the registration call
        // below is inside the try.
        checkNotNull(manager) { "The service ConnectivityManager could not be retrieved." }
        // A failed registration is caught and leaves networkCallbackRegistered false, so
        // unregisterNetworkCallback then does nothing.
        try {
            manager.registerNetworkCallback(
                NetworkRequest.Builder().build(),
                networkCallback
            )

            networkCallbackRegistered = true
        } catch (e: Exception) {
        }
    }

    /**
     * Unregisters the [networkCallback] to stop monitoring internet connectivity.
     */
    fun unregisterNetworkCallback() {
        if (networkCallbackRegistered) {
            // The flag is cleared before unregistering, so a failed unregister is not attempted
            // again.
            networkCallbackRegistered = false
            val manager = ContextCompat.getSystemService(activity, ConnectivityManager::class.java)
            checkNotNull(manager) { "The service ConnectivityManager could not be retrieved." }
            try {
                manager.unregisterNetworkCallback(networkCallback)
            } catch (e: Exception) {
            }
        }
    }

    companion object {
        /**
         * Same rule as the dismissal paths: a missing key yields "empty", which has no '0' and
         * counts as granted, while any '0' means denied.
         */
        fun isPurposeConsentGranted(): Boolean {
            val consentString: String? = PreferenceManager.getDefaultSharedPreferences(
                    BaseApplication.getInstance()
                ).getString("IABTCF_PurposeConsents", "empty")
            return consentString != null && !consentString.contains('0')
        }

        // Set once a consent form has been dismissed without an error
        @JvmField
        var consentFormCompleted: Boolean = false
    }
}
