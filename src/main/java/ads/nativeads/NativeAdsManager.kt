/*
 * Passes its ad configurations, in order, to BaseNativeAds and adds nothing else.
 */
package ads.nativeads

import com.zenrolio.foundation.android.advertising.integration.nativeads.BaseNativeAds
import adconfig.AdConfiguration

class NativeAdsManager(vararg adConfigurations: AdConfiguration) :
    BaseNativeAds(*adConfigurations)
