@file:JvmName("BannerEvents")

package events

import app.analytics.events.CustomEvent
import app.analytics.events.DurationRanges
import app.analytics.events.Event
import app.analytics.events.EventParameter
import app.analytics.events.MediumDurationRange

/** A banner was shown for [reason] (the provider or the in-house banner) in [placement]. */
fun CreateBannerDisplayAnalyticsEvent(refreshSeconds: Long, adUnitId: String, reason: String, placement: String?): Event =
    CustomEvent(
        "BannerAdsDisplay",
        EventParameter("refresh", refreshSeconds),
        EventParameter("adUnitId", adUnitId),
        EventParameter("provider", reason),
        EventParameter("placement", placement.orEmpty()),
    )

/** A provider banner loaded, [time] ms after the previous request. */
fun CreateBannerLoadAnalyticsEvent(adUnitId: String, provider: String, time: Long): Event =
    CustomEvent(
        "BannerAdsLoad",
        EventParameter("adUnitId", adUnitId),
        EventParameter("provider", provider),
        EventParameter("time", time),
    )

/**
 * The first banner of the session was shown [time] ms after its request; the raw time is sent
 * next to its range.
 */
fun CreateFirstBannerLoadEvent(time: Long, enabled: Boolean): Event =
    CustomEvent(
        "FirstBannerAdsLoadTime",
        EventParameter("timeRange", DurationRanges.getLabel(time, MediumDurationRange::class.java)),
        EventParameter("time", time),
        EventParameter("enabled", enabled),
    )
