package app.security

import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.zenrolio.foundation.android.BaseApplication
import debugtools.DebugMenuListener
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Locale
import java.util.TreeMap

/**
 * Holds the debug menu categories, the rows registered under them, and debug flags whose storage
 * is handled by each property's delegate.
 */
internal object DebugMenu {
    internal val noCategory = MenuCategory("_no_category_")

    internal val adsCategory = MenuCategory("Ads", collapsed = true)

    internal val loggingCategory = MenuCategory("Logging")

    internal val localizationCategory = MenuCategory("Localization")

    internal val performanceCategory = MenuCategory("Performance")

    internal val remoteConfigCategory = MenuCategory("Remote config")

    internal val copyTokensCategory = MenuCategory("Copy different tokens", collapsed = true)

    internal val purchaseCategory = MenuCategory("Purchases", collapsed = true)

    private val items = ArrayList<MenuItem>()

    /**
     * A TreeMap with no comparator, so MenuCategory keys must be Comparable or put throws
     * ClassCastException. Categories iterate in that order, not in registration order.
     */
    internal val itemsByCategory = TreeMap<MenuCategory, MutableList<MenuItem>>()

    private val GOOGLE_PLAY_MASK = ByteArray(20)

    private val GOOGLE_PLAY_HASH = ByteArray(4)

    // The SHA-1 digest (20 bytes) SignatureVerifier expects of the signing certificate.
    @JvmField
    internal val expectedSignatureDigest = GOOGLE_PLAY_MASK

    private var pwd: String by CachedStringSetting("DEBUG_MENU_PRIVATE_TEXT", null, "")

    internal var isEnabled: Boolean by SignatureVerifier("PREF_DEBUG_MENU_IS_ENABLED", null)

    internal var isEventsToastEnabled: Boolean by EventsToastSetting("PREF_DEBUG_MENU_EVENTS_TOAST", null, false)

    internal var isStartupToastEnabled: Boolean by StartupToastSetting("PREF_DEBUG_MENU_STARTUP_TOAST", null, false)

    internal var isAdsStackStartupToastEnabled: Boolean by StartupAdsSetting("PREF_DEBUG_MENU_STARTUP_ADS", null, false)

    internal var isTestBannerAds: Boolean by TestBannerAdsSetting("DEBUG_MENU_TEST_BANNER_ADS", null, false)

    internal var isTestInterstitialAds: Boolean by TestInterstitialAdsSetting("DEBUG_MENU_TEST_INTERSTITIAL_ADS", null, false)

    internal var isTestRewardedAds: Boolean by TestRewardedAdsSetting("DEBUG_MENU_TEST_REWARDED_ADS", null, false)

    internal var isTestNativeAds: Boolean by TestNativeAdsSetting("DEBUG_MENU_TEST_NATIVE_ADS", null, false)

    internal var isTestAppOpenAds: Boolean by TestAppOpenAdsSetting("DEBUG_MENU_TEST_APPOPEN_ADS", null, false)

    internal var isTestLanviTecBanner: Boolean by TestLanviTecBannerSetting("DEBUG_MENU_TEST_LANVITEC_BANNER_ADS", null, false)

    internal var isBlackFridayEmulated: Boolean by BlackFridayEmulatedSetting("DEBUG_MENU_BLACK_FRIDAY_EMULATED", null, false)

    /** Told when the menu is enabled: the drawer's debug item, while it is attached. */
    internal val listeners = mutableSetOf<DebugMenuListener>()

    /**
     * Registers a text row under the category and returns it. The category's list is created on
     * first use. Rows keep call order, and duplicates are not filtered.
     */
    internal fun addText(
        category: MenuCategory,
        title: String,
        summary: String? = null,
        clickListener: PreferenceCallback? = null
    ): Text {
        return Text(
            title,
            summary,
            clickListener
        ).apply {
            itemsByCategory.getOrPut(category) { ArrayList() }.add(this)
        }
    }

    /**
     * Registers a text row whose click runs [action] with the menu's activity.
     */
    internal fun addText(
        item: MenuCategory,
        title: String,
        summary: String? = null,
        action: (FragmentActivity) -> Unit
    ): Text = addText(item, title, summary, PreferenceCallback { activity, _ -> action(activity) })

    /**
     * Registers an information row: the text as its title, the description as its summary. A
     * preference row has no long click, so the long-click action runs on a click.
     */
    internal fun addInfo(
        category: MenuCategory,
        text: String,
        description: String? = null,
        longClickCallback: PreferenceCallback? = null
    ): Text = addText(category, text, description, longClickCallback)

    /**
     * Follows the same registration rules as addText, but for a switch row.
     */
    internal fun addSwitch(
        category: MenuCategory,
        title: String,
        summary: String? = null,
        key: String,
        changeListener: ActivityCallback? = null
    ): Switch {
        return Switch(
            title,
            summary,
            key,
            changeListener
        ).apply {
            itemsByCategory.getOrPut(category) { ArrayList() }.add(this)
        }
    }

    /**
     * The drawer header's password dialog: the menu is enabled only when the entry's SHA-1 digest
     * is the one the menu holds; the password itself is nowhere in the app. True once enabled.
     */
    internal fun enableWith(password: String): Boolean {
        val digest = MessageDigest.getInstance("SHA1").digest(password.toByteArray(Charsets.UTF_8))
        if (digest.contentEquals(GOOGLE_PLAY_MASK)) {
            isEnabled = true
            listeners.forEach { it(true) }
        }
        return isEnabled
    }

    // Upper-case hex MD5 of the device's ANDROID_ID
    val deviceIdHash: String
        get() {
            val androidId = Settings.Secure.getString(
                BaseApplication.getInstance().contentResolver,
                "android_id"
            )
            // The !! throws NullPointerException when ANDROID_ID is unavailable.
            val digest =
                MessageDigest.getInstance("MD5").digest(androidId!!.toByteArray(Charset.forName("UTF-8")))
            val hexString = StringBuilder()
            for (b in digest) {
                // (b & 0xFF) | 0x100 always gives three hex digits, and dropping the first leaves
                // a zero-padded pair. For example, b = 10 gives "10a", which becomes "0a", and b =
                // -1 gives "1ff", which becomes "ff". The 16 digest bytes yield 32 characters.
                val hex = Integer.toHexString(255 and b.toInt() or 256)
                hexString.append(hex.substring(1, 3))
            }
            return hexString.toString().uppercase(Locale.getDefault())
        }
}
