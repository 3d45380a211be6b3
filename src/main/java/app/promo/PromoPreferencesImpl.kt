/*
 * Persists promo state in a private SharedPreferences file named "promo" through the app.prefs
 * property delegates. Each promo's shown flag lives under its own key, built from Promo.key.
 */
package app.promo

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.prefs.boolean
import app.prefs.int
import app.prefs.long

internal class PromoPreferencesImpl(private val context: Context) : PromoPreferences {
    /**
     * Lazy, so the preferences file is opened on first access rather than at construction.
     */
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences("promo", Context.MODE_PRIVATE)
    }

    /**
     * The -1 default lets PromoEligibilityChecker's init detect that no launch count was recorded
     * yet.
     */
    override var promoAddedLaunchCount by preferences.int(default = -1)

    override var promoLastShownSession by preferences.int()

    /**
     * With -1 stored, the elapsed time since last shown is roughly the current epoch time, so the
     * interval check passes.
     */
    override var promoLastShownTime by preferences.long(default = -1)

    override fun wasPromoShown(promo: Promo) = preferences.getBoolean("promo_was_shown_${promo.key}", false)

    override fun setPromoWasShown(promo: Promo, shown: Boolean) {
        preferences.edit {
            if (shown) {
                putBoolean("promo_was_shown_${promo.key}", true)
            } else {
                // Resetting drops the key rather than storing false
                remove("promo_was_shown_${promo.key}")
            }
        }
    }

    override var allPromoWasShownAtLeastOnce by preferences.boolean()
}
