/*
 * Builds the debug preference screen from the items registered in DebugMenu and registers the
 * app's own debug entries. The companion init runs when the class is first initialized, before any
 * fragment instance exists, so its addSwitch and addText calls are already in
 * DebugMenu.itemsByCategory when onCreatePreferences reads it. onCreatePreferences turns each
 * category into a PreferenceCategory, or puts its items straight on the screen for noCategory, and
 * maps each Text or Switch item to a plain or switch preference. Clicks and switch changes are
 * forwarded to the item's listeners with the hosting activity, and each switch registered here
 * copies its new Boolean into a DebugMenu flag.
 */
package com.zenrolio.foundation.android.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import app.security.DebugMenu
import app.security.EventsHistoryFragment
import app.security.LocaleItemClickListener
import app.security.Switch
import app.security.Text
import com.zenrolio.foundation.android.ZenrolioActivity
import com.zenrolio.foundation.android.ZenrolioApplication

@Keep
class DebugMenuFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {

        val manager = preferenceManager

        // A fresh screen is built on each call, so the rows reflect whatever DebugMenu holds at
        // that moment.
        val screen = manager.createPreferenceScreen(requireContext())

        for (pair in DebugMenu.itemsByCategory.entries) {
            val category = pair.key
            val items = pair.value

            // Items of noCategory go directly onto the screen with no header; every other category
            // gets its own PreferenceCategory.
            val group = if (category == DebugMenu.noCategory) {
                screen
            } else {
                PreferenceCategory(requireContext()).apply {
                    title = category.title
                    summary = category.summary
                    isIconSpaceReserved = false

                    // With zero initially expanded children the category shows only its expand
                    // control until tapped.
                    if (category.collapsed) {
                        initialExpandedChildrenCount = 0
                    }

                    // The category is attached to the screen before any item is added to it, so
                    // each child joins a group that already belongs to the screen.
                    screen.addPreference(this)
                }
            }

            for (item in items) {
                // Used as an expression, this when must be exhaustive, so it compiles only while
                // Text and Switch cover every item type.
                val preference = when (item) {
                    is Text -> createTextPreference(item)
                    is Switch -> createSwitchPreference(item)
                }

                group.addPreference(preference)
            }
        }

        setPreferenceScreen(screen)
    }

    private fun createTextPreference(item: Text): Preference {
        return Preference(requireContext()).apply {
            title = item.title
            summary = item.summary
            isIconSpaceReserved = false

            // The click always reports handled by returning true, whether or not the item has a
            // clickListener, and that listener gets the hosting activity and this row.
            onPreferenceClickListener = Preference.OnPreferenceClickListener {
                item.clickListener?.onPreferenceClick(requireActivity(), it)
                true
            }
        }
    }

    private fun createSwitchPreference(item: Switch): Preference {
        return SwitchPreferenceCompat(requireContext()).apply {
            title = item.title
            summary = item.summary
            // The key makes the switch persist its checked state in the preference manager's
            // shared preferences; each key registered below is distinct.
            key = item.key
            isIconSpaceReserved = false

            onPreferenceChangeListener =
                Preference.OnPreferenceChangeListener { _, newValue ->
                    item.changeListener?.onActivityResult(requireActivity(), newValue!!)
                    // Returning true accepts the change, so the switch flips and stores newValue;
                    // the item's listener runs before that store.
                    true
                }
        }
    }

    companion object {
        @JvmField
        val supportedLocales = arrayOf(
            "none", "af", "ar", "be", "bg", "ca", "cs", "da", "de", "el", "es", "et", "fa",
            "fi", "fr", "hi", "hr", "hu", "in", "it", "iw", "ja", "ko", "lt", "lv", "ms", "nb",
            "nl", "pl", "pt", "ro", "ru", "sk", "sl", "sr", "sv", "th", "tl", "tr", "uk", "vi",
            "zh_cn", "zh_tw",
        )

        /**
         * Runs once per process when the class is initialized, so each entry is registered only
         * once however many fragments are created.
         */
        init {
            // Switch changes arrive untyped; each listener here updates its flag only for a
            // Boolean, so any other value leaves the flag as it was.
            DebugMenu.addSwitch(
                DebugMenu.loggingCategory, "Show events toast",
                key = "PREF_DEBUG_MENU_EVENTS_TOAST",
                changeListener = { _, result ->
                    if (result is Boolean) {
                        DebugMenu.isEventsToastEnabled = result
                    }
                }
            )

            DebugMenu.addText(
                DebugMenu.loggingCategory, "Show session events",
                clickListener = { activity, _ ->
                    // Activities that are not a ZenrolioActivity open nothing.
                    if (activity is ZenrolioActivity) {
                        // The events history fragment replaces whatever that container holds, and
                        // addToBackStack(null) lets Back return to the menu.
                        activity.supportFragmentManager.beginTransaction()
                            .replace(2131427642, EventsHistoryFragment())
                            .addToBackStack(null)
                            .commit()
                    }
                }
            )

            DebugMenu.addSwitch(
                DebugMenu.performanceCategory,
                "Show startup performance toast",
                key = "PREF_DEBUG_MENU_STARTUP_TOAST",
                changeListener = { _, result ->
                    if (result is Boolean) {
                        DebugMenu.isStartupToastEnabled = result
                    }
                }
            )

            DebugMenu.addSwitch(
                DebugMenu.performanceCategory,
                "Show ads stack initialization toast",
                key = "PREF_DEBUG_MENU_STARTUP_ADS",
                changeListener = { _, result ->
                    if (result is Boolean) {
                        DebugMenu.isAdsStackStartupToastEnabled = result
                    }
                }
            )

            // The summary is built once at class load, so it keeps showing that launch count.
            DebugMenu.addText(
                DebugMenu.performanceCategory,
                title = "Increment session counter",
                summary = "Current session count: " + ZenrolioApplication.getInstance().launchTracker.launchCount,
                clickListener = { _, preference ->
                    // The stored count is one more than the current value, so 4 becomes 5.
                    val launchTracker = ZenrolioApplication.getInstance().launchTracker
                    launchTracker.settings.putInt(launchTracker.launchCount + 1, "application.launchCount")
                    preference.summary = "Current session count: " + launchTracker.launchCount
                }
            )

            DebugMenu.addSwitch(
                DebugMenu.adsCategory, "Show test banner ads",
                key = "DEBUG_MENU_TEST_BANNER_ADS",
                changeListener = { _, result ->
                    if (result is Boolean) {
                        DebugMenu.isTestBannerAds = result
                    }
                }
            )

            DebugMenu.addSwitch(
                DebugMenu.adsCategory, "Show test interstitial ads",
                key = "DEBUG_MENU_TEST_INTERSTITIAL_ADS",
                changeListener = { _, result ->
                    if (result is Boolean) {
                        DebugMenu.isTestInterstitialAds = result
                    }
                }
            )

            DebugMenu.addSwitch(
                DebugMenu.adsCategory, "Show test rewarded ads",
                key = "DEBUG_MENU_TEST_REWARDED_ADS",
                changeListener = { _, result ->
                    if (result is Boolean) {
                        DebugMenu.isTestRewardedAds = result
                    }
                }
            )

            DebugMenu.addSwitch(
                DebugMenu.adsCategory, "Show test native ads",
                key = "DEBUG_MENU_TEST_NATIVE_ADS",
                changeListener = { _, result ->
                    if (result is Boolean) {
                        DebugMenu.isTestNativeAds = result
                    }
                }
            )

            DebugMenu.addSwitch(
                DebugMenu.adsCategory, "Show test AppOpen ads",
                key = "DEBUG_MENU_TEST_APPOPEN_ADS",
                changeListener = { _, result ->
                    if (result is Boolean) {
                        DebugMenu.isTestAppOpenAds = result
                    }
                }
            )

            DebugMenu.addSwitch(
                DebugMenu.adsCategory, "Test Cross promo banner",
                summary = "Turn off the internet, otherwise real Ad would replace cross promo",
                key = "DEBUG_MENU_TEST_LANVITEC_BANNER_ADS",
                changeListener = { _, result ->
                    if (result is Boolean) {
                        DebugMenu.isTestLanviTecBanner = result
                    }
                }
            )

            // Registered under noCategory, so this switch appears directly on the screen rather
            // than under a header.
            DebugMenu.addSwitch(
                DebugMenu.noCategory, "Emulate black friday",
                summary = "Pretends that there is an active black friday campaign",
                key = "DEBUG_MENU_BLACK_FRIDAY_EMULATED",
                changeListener = { _, result ->
                    if (result is Boolean) {
                        DebugMenu.isBlackFridayEmulated = result
                    }
                }
            )

            DebugMenu.addText(
                DebugMenu.localizationCategory, "Override locale",
                clickListener = { activity, _ ->
                    LayoutInflater.from(activity).inflate(R.layout.dialog_locale_select, null).let { view ->
                        AlertDialog.Builder(activity).run {
                            // The dialog view is inflated with no parent because the dialog takes
                            // it over through setView.
                            setTitle("Select locale to override")
                            setView(view)
                            // The list is looked up and filled after show(), so its click listener
                            // can be handed the shown dialog.
                            show().let { dialog ->
                                ViewCompat.requireViewById<ListView>(view, R.id.listViewLocales).run {
                                    // Rows show the raw codes of supportedLocales in the
                                    // platform's single-text list item.
                                    adapter = ArrayAdapter(activity, android.R.layout.simple_list_item_1, supportedLocales)
                                    onItemClickListener = LocaleItemClickListener(view, activity, dialog)
                                }
                            }
                        }
                    }
                }
            )
        }
    }
}
