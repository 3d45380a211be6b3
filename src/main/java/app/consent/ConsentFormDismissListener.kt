/*
 * Handles the dismissal of a UMP form, and kind selects the branch. Kind 0 treats owner as an
 * AdDelegate for the privacy options form, and any other value treats owner as a ConsentManager
 * for the consent form. Both error-free paths read IABTCF_PurposeConsents from the default shared
 * preferences, count ads or consent as allowed only when that string holds no '0', and then
 * reconfigure adapters through ProviderRegistry. The consent-form branch follows the dismissal
 * logic inside ConsentManager.showConsentForm: it clears the stored form, sets the shared
 * consentFormCompleted flag and reports the outcome to the manager's listener.
 */
package app.consent

import androidx.preference.PreferenceManager
import com.zenrolio.foundation.android.FoundationApplication
import com.zenrolio.foundation.android.userconsentgoogle.integration.ZenrolioAdsActivity
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import app.advertising.execution.ProviderRegistry
import app.analytics.Analytics
import app.analytics.events.CustomEvent
import app.analytics.events.EventParameter
import ads.banner.AdDelegate

/**
 * Consolidated dismissal listener for the consent forms.
 *
 * @param kind Determines which handler to execute:
 *             0: privacy options form dismissed
 *             else: consent form dismissed
 */
internal class ConsentFormDismissListener(
    private val owner: Any,
    private val kind: Int
) : ConsentForm.OnConsentFormDismissedListener {

    /**
     * The owner is only cast inside a branch, so a kind that does not match the owner's type
     * throws ClassCastException there.
     */
    override fun onConsentFormDismissed(formError: FormError?) {
        val manager = this.owner

        when (this.kind) {
            0 -> { // privacy options form dismissed
                // An error here only logs an event, and the ads state and adapters are left as
                // they were.
                if (formError != null) {
                    // Logs GooglePrivacyFormErrorShow with parameters
                    val errorMsg = formError.message
                    Analytics.logEvent(CustomEvent("GooglePrivacyFormErrorShow", EventParameter("error", errorMsg)))
                } else {
                    val adDelegate = manager as AdDelegate
                    val prefs = PreferenceManager.getDefaultSharedPreferences(FoundationApplication.getInstance())
                    // A missing key yields the default "empty", which has no '0' and so counts as
                    // allowed; "1101" gives false and "1111" gives true.
                    val purposeConsents = prefs.getString("IABTCF_PurposeConsents", "empty")

                    // Ads are allowed unless a purpose consent is denied
                    val isAdsAllowed = purposeConsents != null && !purposeConsents.contains('0')

                    (adDelegate.target as ZenrolioAdsActivity).onAdsStateChanged(isAdsAllowed)
                    ProviderRegistry.configureFyberAdapters()
                }
            }
            else -> { // consent form dismissed
                val consentManager = manager as ConsentManager

                val listener = consentManager.listener
                val settings = consentManager.settings

                // Clearing the form before either outcome makes a later showConsentForm report
                // FAILED_TO_SHOW instead of reusing a dismissed form.
                consentManager.consentForm = null

                if (formError != null) {
                    val consentRepeatCount = settings.consentRepeatCount
                    Analytics.logEvent(CustomEvent("GoogleConsentFormErrorShow", EventParameter("type", "$consentRepeatCount")))

                    // A show failure always reports isDelayed false, whatever manager.deferred
                    // holds.
                    listener.onConsentStatus(ConsentLoadStatus.FAILED_TO_SHOW, false)
                } else {
                    consentManager.onConsentAccepted()
                    // The shared flag makes later onCreate handling skip the form, and it lets
                    // showConsentForm return early once purposes are granted.
                    ConsentManager.consentFormCompleted = true

                    val prefs = PreferenceManager.getDefaultSharedPreferences(FoundationApplication.getInstance())
                    val purposeConsents = prefs.getString("IABTCF_PurposeConsents", "empty")

                    // Consent is granted unless a purpose consent is denied
                    val isConsentGranted = purposeConsents != null && !purposeConsents.contains('0')
                    // The type sent here is one less than the stored repeat count, so a count of 1
                    // logs type 0.
                    val typeValue = settings.consentRepeatCount - 1

                    val eventName = if (isConsentGranted) "GoogleConsentFormAgreed" else "GoogleConsentFormDisagreed"

                    Analytics.logEvent(CustomEvent(eventName, EventParameter("type", "$typeValue")))

                    listener.onConsentStatus(
                        if (isConsentGranted) ConsentLoadStatus.CONSENT_GRANTED else ConsentLoadStatus.CONSENT_DENIED,
                        false
                    )
                    ProviderRegistry.configureFyberAdapters()
                }
            }
        }
    }
}
