/*
 * One network callback class serves three kinds of owner, and type decides which: 0 reconnects a
 * GooglePlayStore, 1 posts work to a ConsentManager handler, and 2 forwards capability changes and
 * losses to the owner. Any other combination of type and event falls back to the default callback.
 */
package app.billing2

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import app.callbacks.TaskRunner
import app.consent.ConsentManager
import app.promotion.ActionRunnable
import h2.w_2
import o2.f_2

// Shared network callback; [type] selects which kind of [owner] is notified.
class NetworkCallbackImpl(@JvmField val owner: Any, @JvmField val type: Int) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        // The type must match the owner's class, otherwise the cast throws ClassCastException.
        when (type) {
            0 -> {
                val store = owner as GooglePlayStore
                // The store's connect runs directly on the main thread; from any other thread the
                // work is posted to the main looper.
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    val debug = GooglePlayStore.debugMode
                    store.connectAsync()
                } else {
                    Handler(Looper.getMainLooper()).post(TaskRunner(store, 4))
                }
            }
            1 -> {
                val consentManager = owner as ConsentManager
                // The work is always posted to the consent manager's handler, even when the call
                // already arrives on that handler's thread.
                consentManager.handler.post(ActionRunnable(consentManager, 14))
            }
            else -> super.onAvailable(network)
        }
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        when (type) {
            2 -> {
                // A change in capabilities and a lost network are handled the same way: a log
                // line, then c is called with the result of f.
                w_2.c().a(f_2.i, "Network capabilities changed: $networkCapabilities")
                val tracker = owner as f_2
                tracker.c(tracker.f())
            }
            else -> super.onCapabilitiesChanged(network, networkCapabilities)
        }
    }

    override fun onLost(network: Network) {
        when (type) {
            2 -> {
                w_2.c().a(f_2.i, "Network connection lost")
                val tracker = owner as f_2
                tracker.c(tracker.f())
            }
            else -> super.onLost(network)
        }
    }
}
