/*
 * Native ad info plus whether onAdShown was already reported.
 */
package ads.nativeads

import com.zenrolio.foundation.advertising.provider.content.NativeAdInfo

data class NativeAdDisplayInfo(
    val adInfo: NativeAdInfo,
    val shown: Boolean,
)
