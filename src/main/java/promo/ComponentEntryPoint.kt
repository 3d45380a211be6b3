package promo

import androidx.annotation.StringRes

/**
 * The remove-ads (upgrade) banner's texts; a configuration that returns none shows no upgrade banner.
 */
class ComponentEntryPoint(
    @StringRes val titleResId: Int,
    @StringRes val buttonTextResId: Int,
)
