package app.support2

import kotlinx.coroutines.flow.StateFlow

/**
 * The user's paid state as read from the store.
 */
interface UserTierProvider {

    /** The current tier; emits again whenever a purchase changes it. */
    val userTierFlow: StateFlow<UserTier>

    /** True when the user owns a premium product (alone or with remove-ads). */
    fun isPremium(): Boolean =
        userTierFlow.value == UserTier.PREMIUM || userTierFlow.value == UserTier.NO_ADS_PREMIUM
}

/** True when the current tier includes [tier]: no-ads-premium includes both no-ads and premium. */
fun UserTierProvider.hasTier(tier: UserTier): Boolean {
    val current = userTierFlow.value
    return current == tier ||
        (current == UserTier.NO_ADS_PREMIUM && (tier == UserTier.NO_ADS || tier == UserTier.PREMIUM))
}
