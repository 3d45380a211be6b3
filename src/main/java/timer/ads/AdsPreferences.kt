package timer.ads

/**
 * The last interstitial shown, kept across launches for the cross-unit cooldown.
 */
interface AdsPreferences {
    /** Blank until an interstitial has been recorded. */
    var lastShownInterAdUnitId: String

    /** Wall-clock time of that show in milliseconds; 0 until one has been recorded. */
    var lastShownInterTimestamp: Long
}
