/*
 * Adapts one target object to many callback interfaces: each method casts target to the type its
 * callback serves, such as a profile-install receiver, a purchase manager, an interstitial ad
 * session, an ad-show delegate, a continuation or a view, then acts on it or forwards the call. A
 * caller must build the adapter with a target of the type the invoked method expects, because any
 * other target makes the cast throw. Only hideKeyboard and focus tolerate a null target, which is
 * what the no-argument constructor leaves.
 */
package adapter

import ads.AdShowDelegate
import android.content.Context
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.datastore.preferences.protobuf.U_2
import androidx.datastore.preferences.protobuf.f0_2
import androidx.datastore.preferences.protobuf.r_2
import androidx.emoji2.text.m_2
import androidx.emoji2.text.n_2
import androidx.profileinstaller.ProfileInstallReceiver
import app.consent.ComponentEntryPoint
import app.consent.ConsentLoadStatus
import app.purchase.PurchaseError
import app.purchase.ProductIdentifier
import app.purchase2.PurchaseManager
import callback.ListenerCallback
import com.zenrolio.foundation.advertising.provider.content.AdInfo
import com.zenrolio.foundation.advertising.provider.content.AdReadyListener
import com.zenrolio.foundation.advertising.provider.content.OnAdShowListener
import com.zenrolio.foundation.android.advertising.integration.interstitial.InterstitialAdSession
import com.zenrolio.foundation.android.userconsentgoogle.integration.ZenrolioAdsActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import continuations.ContinuationUtils
import coroutine.AwaitContinuation
import dagger.hilt.android.internal.managers.i_2
import runnables.QueuedTask
import ui.ViewRunnable
import java.io.Serializable
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ListenerAdapter(@JvmField var target: Any?) : DeleteButton,
    OnAdShowListener,
    m_2,
    AdReadyListener,
    ComponentEntryPoint,
    i_2,
    ListenerCallback,
    OnCompleteListener<Any?> {
    constructor() : this(null)

    /**
     * Each call builds a new executor with no core threads and at most one worker, and hands it
     * the queued task together with this adapter and the callback. Because core threads may time
     * out, the worker ends after 15 idle seconds instead of staying alive.
     */
    override fun a(loaderCallback: n_2) {
        val threadPool = androidx.emoji2.text.a_2("EmojiCompatInitializer")
        val diskExecutor = ThreadPoolExecutor(
            /* corePoolSize = */ 0,
            /* maximumPoolSize = */ 1,
            /* keepAliveTime = */ 15L,
            /* unit = */ TimeUnit.SECONDS,
            /* workQueue = */ LinkedBlockingDeque<Runnable>(),
            /* threadFactory = */ threadPool
        )
        diskExecutor.allowCoreThreadTimeOut(true)
        diskExecutor.execute(QueuedTask(this, loaderCallback, diskExecutor, 2))
    }

    /**
     * Maps the result code to its name for the log message. Every code, mapped or not, is then
     * passed on as the receiver's result code.
     */
    override fun onResultReceived(resultCode: Int, diagnostics: Serializable?) {
        val diagnosticsCode = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        if (resultCode == 6 ||
            resultCode == 7 ||
            resultCode == 8
        ) {
            // Only codes 6, 7 and 8 log at error level, and for them diagnostics is cast to
            // Throwable, so it must be a Throwable or null.
            Log.e("ProfileInstaller", diagnosticsCode, diagnostics as Throwable?)
        } else {
            Log.d("ProfileInstaller", diagnosticsCode)
        }
        (target as ProfileInstallReceiver).setResultCode(resultCode)
    }

    /**
     * A null target returns at once. The keyboard is hidden through the view's window token with
     * no flags.
     */
    fun hideKeyboard() {
        val view = this.target as View? ?: return
        val context = view.context
        val imm: InputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onDiagnosticReceived() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * The connection is marked failed only when no status updaters are registered, but every
     * pending updater is told of the failure either way.
     */
    fun notifyFailure(error: PurchaseError, sku: String?, recoverable: Boolean) {
        val manager = target as PurchaseManager
        if (manager.statusUpdaters.isEmpty()) {
            manager.connectionFailed = true
        }
        for (listener in manager.pendingUpdaters) {
            listener.onPurchaseFailed(error, sku, recoverable)
        }
    }

    override fun onConsentStatus(loadStatus: ConsentLoadStatus, adsConsent: Boolean) {
        (target as ZenrolioAdsActivity).handleAdsReason(loadStatus, adsConsent)
    }

    /**
     * The product is stored before any pending updater is notified, and user status is reported
     * once after all of them.
     */
    fun notifyPurchased(product: ProductIdentifier) {
        val manager = target as PurchaseManager

        manager.storage.add(product)
        for (listener in manager.pendingUpdaters) {
            listener.onPurchaseUpdated(product)
        }

        manager.reportUserStatus()
    }

    /**
     * Acts on the target itself when it is a text editor or in edit mode, requesting focus first.
     * Otherwise it uses the view that has focus in the hierarchy, falling back to the root's
     * content view. The runnable is posted only when that view's window has focus.
     */
    fun focus() {
        val currentView = this.target as View? ?: return
        var view: View? =
            if (currentView.isInEditMode || currentView.onCheckIsTextEditor()) {
                currentView.requestFocus()
                currentView
            } else {
                currentView.rootView.findFocus()
            }
        if (view == null) {
            view = currentView.rootView.findViewById<View>(android.R.id.content)
        }

        if (view != null && view.hasWindowFocus()) {
            view.post(ViewRunnable(view, 1))
        }
    }

    /**
     * The serializer's output is bracketed by two writer calls with the same field number, passing
     * 3 before and 4 after. The key is cast to a nullable U_2.
     */
    fun writeTo(fieldNumber: Int, key: Any?, serializer: f0_2) {
        val value = key as U_2?
        val writer = target as r_2
        writer.z(fieldNumber, 3)
        serializer.c(value, writer.a)
        writer.z(fieldNumber, 4)
    }

    override fun onAdLoaded() {
        (target as InterstitialAdSession).handleAdLoaded()
    }

    /**
     * If the session has no listener, the readiness flag is dropped.
     */
    override fun onAdReady(ready: Boolean) {
        (target as InterstitialAdSession).adReadyListener?.onAdReady(ready)
    }

    /**
     * The exception is checked before cancellation, so a task with an exception always resumes
     * with failure. A task with no exception that was cancelled cancels the continuation;
     * otherwise the continuation resumes with its result.
     */
    override fun onComplete(task: Task<Any?>) {
        val continuation = target as AwaitContinuation<Any?>
        val exception = task.getException()

        if (exception == null) {
            if (task.isCanceled()) {
                ContinuationUtils.cancel(continuation)
                return
            }

            continuation.resumeWith(Result.success(task.getResult()))
            return
        }

        continuation.resumeWith(Result.failure(exception))
    }

    /**
     * Forwarded unchanged to the ad-show delegate, as onDisplay and onError are too.
     */
    override fun onDismiss(info: AdInfo) {
        (target as AdShowDelegate).onDismiss(info)
    }

    override fun onDisplay(info: AdInfo) {
        (target as AdShowDelegate).onDisplay(info)
    }

    override fun onError(error: String, info: AdInfo) {
        (target as AdShowDelegate).onError(error, info)
    }
}
