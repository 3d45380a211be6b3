package eventlog

import app.analytics.events.Event
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The events the app has logged in this process, each with its time in epoch milliseconds, oldest
 * first; the debug menu's events history reads it.
 */
object EventLog {
    val events: MutableList<Pair<Event, Long>> = CopyOnWriteArrayList()
}
