package adconfig

import android.content.Context
import com.zenrolio.foundation.advertising.provider.content.NativeAdUnit

/**
 * A native ad unit's settings: its id, how long a loaded ad stays fresh, and how its ads are made.
 */
abstract class AdConfiguration(open val adUnitId: String, val expireSeconds: Int) {
    abstract fun createAdUnit(context: Context): NativeAdUnit
}
