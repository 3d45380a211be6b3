package analytics.appsflyer

/**
 * The install attribution from AppsFlyer's conversion data ("af_status").
 */
enum class AttributionStatus {
    ORGANIC,
    NON_ORGANIC,
    UNKNOWN,
}
