/*
 * Serves as the provider's factory for native ad units; each create call returns what the
 * session's configuration builds for the stored context.
 */
package nativeunits

import adconfig.NativeAdSession
import android.content.Context
import com.zenrolio.foundation.advertising.provider.content.ContentAdUnitFactory
import com.zenrolio.foundation.advertising.provider.content.NativeAdUnit

/**
 * Makes the native ads of [session]'s unit for [context].
 */
class NativeAdRequestHandler(private val session: NativeAdSession, private val context: Context) :
    ContentAdUnitFactory<NativeAdUnit> {
    /**
     * session.configuration is read on every call, not once at construction.
     */
    override fun create(): NativeAdUnit = session.configuration.createAdUnit(context)
}
