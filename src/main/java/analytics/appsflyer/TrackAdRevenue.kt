package analytics.appsflyer

/**
 * Which ad revenue the tracker reports to AppsFlyer.
 */
enum class TrackAdRevenue {
    PAID,
}
