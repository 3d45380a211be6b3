/*
 * Receives AppsFlyer attribution callbacks for a BaseAppsFlyerTracker. Only a successful
 * conversion result has an effect; the failure and app-open callbacks ignore their input.
 */
package analytics.appsflyer

import com.appsflyer.AppsFlyerConversionListener

class AppsFlyerConversionHandler(
    private val tracker: BaseAppsFlyerTracker,
) : AppsFlyerConversionListener {

    override fun onConversionDataSuccess(conversionData: Map<String, Any>?) {
        val attributionStatus = when (conversionData?.get("af_status")) {
            "Organic" -> AttributionStatus.ORGANIC
            "Non-organic" -> AttributionStatus.NON_ORGANIC
            else -> AttributionStatus.UNKNOWN
        }
        // The raw map, or null when the SDK passes null, replaces whatever the tracker held
        // before.
        tracker.conversionData = conversionData
    }

    override fun onAttributionFailure(errorMessage: String?) {
    }

    override fun onConversionDataFail(errorMessage: String?) {
    }

    override fun onAppOpenAttribution(attributionData: Map<String, String>?) {
    }
}
