/*
 * Adapts one owner object to many callback interfaces from Play services tasks, Play Billing,
 * AdMob, the data transport scheduler, preference and search UI, and IME content input. Each
 * override casts owner to the one type that callback expects and forwards the call. A caller must
 * therefore build the instance with an owner that matches the interface it is registered under, or
 * the cast throws ClassCastException when the callback fires. For execute, onSuccess and the
 * Task-taking then, kind picks among several targets, and the other overrides ignore it. Owner and
 * kind are set once and never change.
 */
package app.analytics

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.c0_2
import androidx.preference.Preference
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.appsflyer.internal.connectors.GoogleConnector
import com.zenrolio.foundation.advertising.admob.banner.AdMobBannerAdView
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.search.SearchBar
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import app.ads.dynamic.AdsDynamicModuleManager
import app.ads.dynamic.InstalledModulesToastRunnable
import app.ads.dynamic.NoModulesToastRunnable
import app.batteryopt.SwitchFunction as BatterySwitchFunction
import app.carousel.ValueChangeListener
import app.fonts.FontLoader
import analytics.events.RemoveListItemTimerJob
import analytics.events.TimerListViewModel
import app.winback.WinBackPresenter
import ads.banner.AdCallbackAction
import com.zenrolio.foundation.android.ZenrolioApplication
import compat.content.ContentInfoBuilder
import compat.content.ContentInserter
import compat.input.CommitContentListener
import compat.inputinfo.ContentInfoWrapper
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import search.AlertController2
import drawer.AppClickListener
import app.security.PreferenceCallback

// One callback object shared by many call sites; [kind] selects the behaviour where several exist.
class DispatchCallback(val owner: Any?, val kind: Int):
    OnSuccessListener<Any?>,
    SynchronizationGuard.CriticalSection<Any?>,
    PreferenceCallback,
    CommitContentListener,
    PurchasesResponseListener,
    OnPaidEventListener,
    c0_2,
    Continuation<Any?, Any?>,
    AppClickListener,
    SuccessContinuation<Any?, Any?>,
    ValueChangeListener {

    /**
     * Reads the installed split modules from the owner's install manager and posts a toast
     * runnable to a main-looper Handler, so the toast shows on the main thread whatever thread
     * calls this. For example, two installed modules named ads and maps give the message
     * "Installed modules: ads, maps".
     */
    override fun onPreferenceClick(activity: FragmentActivity, preference: Preference) {
        val installedModules = (owner as AdsDynamicModuleManager).splitInstallManager.installedModules
        if (installedModules.isEmpty()) {
            val application = ZenrolioApplication.getInstance()
            Handler(Looper.getMainLooper()).post(NoModulesToastRunnable(application, "No dynamic feature modules installed", 0))
            // Returning here keeps the empty case to a single toast.
            return
        }
        val message = "Installed modules: " + installedModules.joinToString()
        val application = ZenrolioApplication.getInstance()
        Handler(Looper.getMainLooper()).post(InstalledModulesToastRunnable(application, message, 0))
    }

    override fun onValueChanged(typedValue: Int, isTrue: Boolean)
    {
        // A null listener means the change is dropped without effect.
        val listener = (this.owner as WinBackPresenter).valueChangeListener
        if (listener != null)
        {
            listener.onValueChanged(typedValue, isTrue)
        }
    }

    override fun c(bundle: Bundle, key: String)
    {
        val owner = this.owner as TimerListViewModel
        // Starts RemoveListItemTimerJob in the view model's scope; the bundle and key are not
        // read.
        FontLoader.launch(owner.viewModelScope, null, RemoveListItemTimerJob(owner, null), 3)
    }

    override fun onCommitContent(inputConnection: ContentInfoWrapper, flags: Int, opts: Bundle?): Boolean
    {
        var options = opts
        // Flag bit 1 on API 25 or higher means URI read permission must be requested before the
        // content is touched. If that request throws, the method logs and returns false, so the
        // content is reported as not handled.
        if (Build.VERSION.SDK_INT >= 25 && (flags and 1) != 0) {
            try {
                inputConnection.impl.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }

            val contentInfo = inputConnection.impl.unwrap() as Parcelable?
            options = if (opts == null) Bundle() else Bundle(opts)
            options.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo)
        }

        val info = inputConnection.impl
        val description = info.description
        // Builds a one-item ClipData from the description and content URI, then attaches the link
        // URI and the extras prepared above.
        val builder = ContentInfoBuilder(ClipData(description, ClipData.Item(info.contentUri())), 2).builder
        builder.setLinkUri(info.linkUri())
        builder.setExtras(options)
        val content = builder.build()

        // Returns true only when receiveContent returns null.
        return ContentInserter.receiveContent(this.owner as AlertController2, content) == null
    }

    override fun execute(): Any?
    {
        // Runs inside the synchronization guard's critical section. Kind 1 returns the event
        // store's cleanUp result, and every other kind delegates to WorkInitializer.a.
        return when (kind) {
            1 -> (owner as EventStore).cleanUp()
            else -> WorkInitializer.a(owner as WorkInitializer)
        }
    }

    override fun onPaidEvent(adValue: AdValue)
    {
        AdMobBannerAdView.b(this.owner as AdMobBannerAdView, adValue)
    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchaseList: List<Purchase>)
    {
        GoogleConnector.a(this.owner as GoogleConnector, billingResult, purchaseList)
    }

    override fun onSuccess(result: Any?)
    {
        val owner = this.owner
        // Kind 0 forwards to an AdCallbackAction, kind 4 to the stopwatch picker's SwitchFunction,
        // and any other kind to the battery SwitchFunction; their return values are discarded.
        when (kind) {

            0 ->
            {
                (owner as AdCallbackAction).invoke(result)
                Unit
            }
            4 ->
            {
                (owner as app.stopwatch.picker.SwitchFunction).invoke(result)
                Unit
            }
            else -> {
                (owner as BatterySwitchFunction).invoke(result)
                Unit
            }
        }
    }

    override fun onTouchExplorationStateChanged(z: Boolean)
    {
        SearchBar.p(this.owner as SearchBar, z)
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(p0: Any?): Task<Any?>
    {
        val owner = this.owner as ConfigFetchHandler.FetchResponse
        // The previous task's result must be a ConfigContainer and owner must be a FetchResponse;
        // the returned task is cast to Task<Any?> without a check.
        return ConfigFetchHandler.b(owner, p0 as ConfigContainer) as Task<Any?>
    }

    override fun then(p0: Task<Any?>): Any?
    {
        val owner = this.owner
        // Kind 15 pairs the task with a CountDownLatch owner through Utils.a; any other kind
        // treats owner as a Callable and passes both to CrashlyticsWorker.b.
        return when (kind) {

            15 -> Utils.a(owner as CountDownLatch, p0)
            else -> {
                CrashlyticsWorker.b(owner as Callable<*>, p0)
            }
        }
    }
}
