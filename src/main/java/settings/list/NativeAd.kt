/*
 * List item that pairs an item id with the NativeAdInfo it shows.
 */
package settings.list

import com.zenrolio.foundation.advertising.provider.content.NativeAdInfo

internal data class NativeAd(override val itemId: Int, val adInfo: NativeAdInfo) : ListItem
