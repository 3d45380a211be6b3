/*
 * Builds the analytics events for the three outcomes of a remote config fetch of an ad unit id.
 * Each event carries the config key as its "context". Only the completion event also carries a
 * short "type" taken from the fetched id.
 */
package com.zenrolio.foundation.advertising.admob.logging

import app.analytics.events.EventParameter
import app.analytics.events.SimpleEvent

internal object RemoteConfigEvents {

    /**
     * Blank and null ids both report "<default>"; an id ending in "12345" reports "12345", and an
     * id shorter than five characters is reported whole.
     */
    fun fetchComplete(key: String, adUnitId: String?): SimpleEvent {
        // Last five characters of the fetched ad unit id, or "<default>" when none was fetched
        val adUnitType = adUnitId
            ?.takeIf { it.isNotBlank() }
            ?.takeLast(5) ?: "<default>"

        return SimpleEvent(
            "AdsRemoteConfigFetchComplete",
            EventParameter("context", key),
            EventParameter("type", adUnitType)
        )
    }

    fun fetchError(key: String) = SimpleEvent(
        "AdsRemoteConfigFetchError",
        EventParameter("context", key)
    )

    fun fetchTimeout(key: String) = SimpleEvent(
        "AdsRemoteConfigFetchTimeout",
        EventParameter("context", key)
    )
}
