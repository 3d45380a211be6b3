package config

import com.zenrolio.foundation.android.userinteraction.subscription.model.Promotions

/** A subscription type that puts promotions on its plans. */
interface PromotionSubscription {
    val promotions: Promotions
}
