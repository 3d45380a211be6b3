package app.support2

/**
 * What the user has bought, in the store's tier-code order (1..5); [tierName] is the value of the
 * `user_status` property.
 */
enum class UserTier(val tierName: String) {
    FREE("free"),
    NO_ADS("no_ads"),
    PREMIUM("premium"),
    NO_ADS_PREMIUM("no_ads_premium"),
    CANCELED("canceled");

    companion object {
        /** Only codes 1 through 5 are valid; any other code throws. */
        @JvmStatic
        fun ofCode(code: Int): UserTier = entries[code - 1]
    }
}
