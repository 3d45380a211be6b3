/*
 * Handles debug-menu and library callbacks without any owner object; each override acts on
 * application-wide singletons such as the app instance, DebugMenu, AppOpenAdManager and
 * FirebaseCrashlytics. Kind chooses the action in onPreferenceClick, onActivityResult, onFailure
 * and then, while the billing, ad inspector, length counter and tab callbacks ignore it. Toasts
 * are posted to a main-looper Handler so they show on the main thread whichever thread delivers
 * the callback. One instance can be registered under several interfaces, but its kind must suit
 * each one it serves.
 */
package app.analytics

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.zenrolio.foundation.advertising.admob.AdMobProviderInitializer
import com.zenrolio.foundation.android.ZenrolioActivity
import com.zenrolio.foundation.android.ZenrolioApplication
import com.zenrolio.foundation.android.debug.DebugMenuFragment
import com.zenrolio.timerplus.R
import com.google.android.gms.ads.AdInspectorError
import com.google.android.gms.ads.OnAdInspectorClosedListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import app.security.DebugMenu
import app.security.LocaleItemClickListener
import app.security.ActivityCallback
import app.security.PreferenceCallback
import app.security.EventsHistoryFragment
import app.appopen.AppOpenAdManager
import app.appopen.ToastRunner
import app.billing2.ConsumeFailureToastRunnable
import app.billing2.ConsumeSuccessToastRunnable
import app.callbacks.ActionCallback

// One listener object shared by many call sites; [kind] selects the behaviour where several exist.
class ListenerAdapter(val kind: Int) :
    ConsumeResponseListener,
    OnAdInspectorClosedListener,
    TextInputLayout.LengthCounter,
    PreferenceCallback,
    ActivityCallback,
    OnFailureListener,
    ActionCallback,
    TabLayoutMediator.TabConfigurationStrategy,
    SuccessContinuation<Any?, Any?> {

    /**
     * Kind 3 tries the app-open ad, 6 opens the locale picker, 7 bumps the launch count, and any
     * other kind opens the events history screen.
     */
    override fun onPreferenceClick(activity: FragmentActivity, preference: Preference) {
        when (kind)
        {
            3 -> {
                // The ad is shown only when the frequency cap is disabled; otherwise a toast asks
                // the user to enable test app-open ads first.
                if (AppOpenAdManager.isFreqCapDisabled()) {
                    AppOpenAdManager.showAdIfAvailable(activity)
                } else {
                    ToastRunner(
                        ZenrolioApplication.getInstance(),
                        "Please enable test AppOpen Ads first",
                        0
                    ).also { runQueue2 ->
                        Handler(Looper.getMainLooper()).post(runQueue2)
                    }
                }
            }
            6 -> {
                LayoutInflater.from(activity).inflate(R.layout.dialog_locale_select, null).let { view ->
                    androidx.appcompat.app.e_2(activity).run {
                        setTitle("Select locale to override")
                        setView(view)
                        // The dialog is shown before the list is filled, so the click listener
                        // receives the live dialog along with the inflated view and the activity.
                        // The list items come from DebugMenuFragment.supportedLocales.
                        show().let { dialog ->
                            view.findViewById<ListView>(R.id.listViewLocales).run {
                                adapter =
                                    ArrayAdapter(activity, android.R.layout.simple_list_item_1, DebugMenuFragment.supportedLocales)
                                onItemClickListener =
                                    LocaleItemClickListener(view, activity, dialog)
                            }
                        }
                    }
                }
            }
            7 -> {
                // With no config the write is skipped. For example, a stored count of 4 is written
                // back as 5 under "application.launchCount". The config is then read again for the
                // summary text, which reads "Current session count: null" when config is null.
                val config = ZenrolioApplication.getInstance().config
                if (config != null) {
                    val launchCount = config.launchCount + 1
                    config.storage.putInt(launchCount, "application.launchCount")
                }
                val currentConfig = ZenrolioApplication.getInstance().config
                preference.w("Current session count: " + currentConfig?.launchCount)
            }
            else -> {
                // Activities that are not a ZenrolioActivity open nothing.
                if (activity is ZenrolioActivity) {
                    val fragmentManager = activity.supportFragmentManager
                    val transaction = androidx.fragment.app.a_2(fragmentManager)
                    transaction.e(EventsHistoryFragment(), 2131427642)
                    transaction.c()
                    transaction.g(false)
                }
            }
        }
    }

    override fun onActivityResult(activity: FragmentActivity, result: Any?)
    {
        // Each kind stores a Boolean result into one DebugMenu setting together with the property
        // at a fixed index. For example, kind 11 writes testInterstitialAdsSetting with
        // properties[6], and kind 8 writes eventsToastSetting with properties[2]. Kinds with no
        // branch of their own, such as 9, write startupAdsSetting with properties[4]. A
        // non-Boolean or null result changes nothing.
        when (kind) {

            11 ->
            {
                if (result is Boolean)
                {
                    DebugMenu.testInterstitialAdsSetting.setValue(DebugMenu.instance, DebugMenu.properties[6], result)
                }

            }
            12 ->
            {
                if (result is Boolean)
                {
                    DebugMenu.testRewardedAdsSetting.setValue(DebugMenu.instance, DebugMenu.properties[7], result)
                }

            }
            13 ->
            {
                if (result is Boolean)
                {
                    DebugMenu.testNativeAdsSetting.setValue(DebugMenu.instance, DebugMenu.properties[8], result)
                }

            }
            14 ->
            {
                if (result is Boolean)
                {
                    DebugMenu.testAppOpenAdsSetting.setValue(DebugMenu.instance, DebugMenu.properties[9], result)
                }

            }
            15 ->
            {
                if (result is Boolean)
                {
                    DebugMenu.testLanviTecBannerSetting.setValue(DebugMenu.instance, DebugMenu.properties[10], result)
                }

            }
            16 ->
            {
                if (result is Boolean)
                {
                    DebugMenu.blackFridayEmulatedSetting.setValue(DebugMenu.instance, DebugMenu.properties[11], result)
                }

            }
            17 ->
            {
                if (result is Boolean)
                {
                    DebugMenu.startupToastSetting.setValue(DebugMenu.instance, DebugMenu.properties[3], result)
                }

            }
            8 ->
            {
                if (result is Boolean)
                {
                    DebugMenu.eventsToastSetting.setValue(DebugMenu.instance, DebugMenu.properties[2], result)
                }

            }
            10 ->
            {
                if (result is Boolean)
                {
                    DebugMenu.testBannerAdsSetting.setValue(DebugMenu.instance, DebugMenu.properties[5], result)
                }

            }
            else ->
            {
                if (result is Boolean)
                {
                    DebugMenu.startupAdsSetting.setValue(DebugMenu.instance, DebugMenu.properties[4], result)
                }

            }
        }
    }

    override fun onAdInspectorClosed(error: AdInspectorError?)
    {
        // The error is passed on as received, null included.
        AdMobProviderInitializer.logAdInspectorError(error)
    }

    override fun countLength(text: Editable?): Int
    {
        // Length is the plain character count, and null text counts as 0.
        return text?.length ?: 0
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int)
    {
        // Both branches do the same thing, so for every kind and position the tab's view is made
        // unclickable.
        when (kind) {
            1 ->
            {
                tab.view.isClickable = false
            }
            else ->
            {
                tab.view.isClickable = false
            }
        }
    }

    override fun onConsumeResponse(result: BillingResult, p1: String)
    {
        // Response code 0 is the billing library's OK code. Only then is the success toast posted,
        // and the early return keeps it to one toast. Any other code yields a failure toast whose
        // text embeds the BillingResult's string form.
        if (result.responseCode == 0)
        {
            val message = "Successfully consumed the purchase, please restart the app"
            Handler(Looper.getMainLooper()).post(ConsumeSuccessToastRunnable(ZenrolioApplication.getInstance(), message, 0))
            return
        }
        "Failed to consume the purchase, result = $result".also { failureMessage ->
            Handler(Looper.getMainLooper()).post(ConsumeFailureToastRunnable(ZenrolioApplication.getInstance(), failureMessage, 0))
        }
    }

    override fun onFailure(e: Exception) {
        // Kinds 0 and 4 drop the exception; every other kind hands it to FirebaseCrashlytics.a.
        when (kind) {
            // Failures are ignored for these kinds.
            0 -> Unit
            4 -> Unit
            else -> FirebaseCrashlytics.a(e)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(o: Any?): Task<Any?> {
        // Kind 23 treats the input as a ConfigContainer and calls FirebaseRemoteConfig.c; any
        // other kind expects a FetchResponse and calls FirebaseRemoteConfig.d. Either resulting
        // task is cast to Task<Any?> without a check.
        return when (kind) {
            23 -> FirebaseRemoteConfig.c(o as ConfigContainer)
            else -> FirebaseRemoteConfig.d(o as ConfigFetchHandler.FetchResponse)
        } as Task<Any?>
    }
}
