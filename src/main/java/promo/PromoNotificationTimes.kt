/*
 * Stores promo notification timestamps in a SharedPreferences file as string sets of decimal
 * longs. showedTimes and triggerTimes parse them back; addShowedTime rewrites the showed set with
 * one more entry.
 */
package promo

import androidx.core.content.edit
import com.zenrolio.foundation.android.BaseApplication

public object PromoNotificationTimes {
    private val prefs =
        BaseApplication.getInstance()
            .getSharedPreferences("promo_notification_times", 0)

    public val showedTimes: Collection<Long>
        get() {
            val stringSet = prefs.getStringSet("KEY_SHOWED_NOTIFICATION_TIMES", null)
            // A missing key gives an empty set; a non-numeric entry makes toLong throw
            // NumberFormatException.
            return stringSet?.map(String::toLong) ?: emptySet()
        }

    @Suppress("UNCHECKED_CAST")
    public val triggerTimes: ArrayList<Long>?
        get() {
            val stringSet = prefs.getStringSet("KEY_TRIGGER_TIMES", null)
            return stringSet?.map(String::toLong) as ArrayList<Long>?
        }

    public fun addShowedTime(time: Long) {
        prefs.edit {
            this.putStringSet(
                "KEY_SHOWED_NOTIFICATION_TIMES",
                showedTimes.map { it.toString() }.toSet() + time.toString(),
            )
        }
    }
}
