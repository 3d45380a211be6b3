/*
 * Receives lifecycle events and, for each one, rewrites the Crashlytics custom keys through
 * DeviceInfoKeys and appends a log line naming the event.
 */
package app.analytics

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.crashlytics.setCustomKeys

class AppLifecycleLogger(
    private val context: Context,
    private val tracker: FirebaseTracker,
) : (LifecycleOwner, Lifecycle.Event) -> Unit {
    override fun invoke(owner: LifecycleOwner, event: Lifecycle.Event) {
        // Uses the state the event leads to: ON_PAUSE targets STARTED, giving visible false and
        // foreground true.
        val state = event.targetState
        val visible = state.isAtLeast(Lifecycle.State.RESUMED)
        val foreground = state.isAtLeast(Lifecycle.State.STARTED)

        Firebase.crashlytics.setCustomKeys(DeviceInfoKeys(visible, foreground, context, tracker))
        Firebase.crashlytics.log("Application lifecycle: $event")
    }
}
