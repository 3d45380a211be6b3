/*
 * Starts androidx.startup's InitializationProvider by hand under the app's startup authority, the
 * way Android starts manifest providers when a process begins. It then asks AppInitializer whether
 * DynamicFeatureAdsInitializer was among the initializers found and run from the manifest.
 */
package com.zenrolio.timerplus.app

import android.content.Context
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import com.zenrolio.timerplus.ads.DynamicFeatureAdsInitializer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProcessStartTest {
    @Test
    fun startupInitializersFromTheManifestRunWhenTheProcessStarts() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Android creates the manifest's providers when the process starts; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.zenrolio.timerplus.androidx-startup")
        // isEagerlyInitialized is true for initializers the provider discovered in its manifest
        // metadata and ran at startup, not for ones started later on demand.
        assertTrue(AppInitializer.getInstance(context).isEagerlyInitialized(DynamicFeatureAdsInitializer::class.java))
    }
}
