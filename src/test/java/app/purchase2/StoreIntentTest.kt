/*
 * Checks the Play Store intent builder: it opens the web details page when the store app is
 * missing and uses the market scheme once the store is installed. In both cases the source and
 * campaign go into a URL-encoded utm referrer.
 */
package app.purchase2

import android.content.Context
import android.content.pm.PackageInfo
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StoreIntentTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun withoutThePlayStoreTheWebPageOpensWithTheUtmReferrer() {
        val intent = GooglePlayStoreIntent.createIntent(context, "com.example.app", "drawer", "cross_promo")
        assertEquals("com.android.vending", intent.getStringExtra("store_package"))
        // The referrer value utm_source=drawer&utm_campaign=cross_promo is encoded as one query
        // parameter, so "=" becomes %3D and "&" becomes %26.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app&referrer=utm_source%3Ddrawer%26utm_campaign%3Dcross_promo", intent.dataString)
    }

    @Test
    fun withThePlayStoreInstalledTheMarketSchemeIsUsed() {
        // Installing a package with the store's package name is enough for the builder to find the
        // store app.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })
        val intent = GooglePlayStoreIntent.createIntent(context, "com.example.app", "drawer", "cross_promo")
        assertEquals("market://details?id=com.example.app&referrer=utm_source%3Ddrawer%26utm_campaign%3Dcross_promo", intent.dataString)
    }
}
