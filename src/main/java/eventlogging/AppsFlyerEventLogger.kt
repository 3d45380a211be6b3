/*
 * Sends each dispatched event to the AppsFlyer SDK while the AppsFlyer manager is enabled, passing
 * the event parameters as a name-to-value map.
 */
package eventlogging

import android.content.Context
import com.appsflyer.AppsFlyerLib
import analytics.appsflyer.AppsFlyerManager
import app.analytics.events.Event
import app.analytics.events.EventDispatcher

open class AppsFlyerEventLogger(val context: Context, val eventWhitelist: Set<String>) :
    EventDispatcher() {
    init {
        this@AppsFlyerEventLogger.filters.add(EventFilter(this@AppsFlyerEventLogger));
    }

    final override fun onEvent(event: Event) {
        val appsFlyerManager = AppsFlyerManager.getInstance();
        if (!appsFlyerManager.isEnabled()) {
            return;
        }

        val values = mutableMapOf<String, Any?>()
        // A repeated parameter name keeps the last value.
        for (parameter in event.parameters) {
            values[parameter.name] = parameter.value;
        }

        // The name is trimmed before spaces become underscores, so " Sign up " becomes "Sign_up".
        AppsFlyerLib.getInstance()
            .logEvent(context, event.name.trim().replace(" ".toRegex(), "_"), values);
    }
}
