package analytics

import android.content.Context
import android.os.Handler
import android.widget.Toast
import app.analytics.events.Event
import app.analytics.events.EventDispatcher
import app.mainthread.MainThread
import app.security.DebugMenu
import eventlog.EventLog

/**
 * The app's own analytics sink: every event goes into the process's [EventLog], and while the
 * debug menu's "Show events toast" is on, each event's name is also toasted.
 */
class AppAnalyticsAdapter(private val context: Context) : EventDispatcher() {

    private val handler = Handler(MainThread.mainLooper)

    override fun onEvent(event: Event) {
        EventLog.events.add(event to System.currentTimeMillis())
        if (DebugMenu.isEventsToastEnabled) {
            handler.post { Toast.makeText(context, event.name, Toast.LENGTH_SHORT).show() }
        }
    }
}
