/*
 * Persists the last shown interstitial's ad unit id and time in the private SharedPreferences file
 * "AdsPreferences" under two fixed keys.
 */
package timer.ads

import android.content.Context
import app.prefs.LongPrefDelegate
import app.prefs.stringPreference

internal class InterstitialAdPreferences(val context: Context) : AdsPreferences {

    private val preferencesLazy = lazy { context.getSharedPreferences("AdsPreferences", Context.MODE_PRIVATE) }

    /**
     * Although the handle is lazy, both delegates read preferencesLazy.value while the object is
     * built, so the file opens at construction.
     */
    override var lastShownInterAdUnitId: String by preferencesLazy.value.stringPreference("") { adUnitIdKey }

    override var lastShownInterTimestamp: Long by LongPrefDelegate({ timestampKey }, preferencesLazy.value, 0L)

    private companion object {
        const val adUnitIdKey = "LAST_SHOWN_INTER_ADUNIT"
        const val timestampKey = "LAST_SHOWN_INTER_TIME"
    }
}
