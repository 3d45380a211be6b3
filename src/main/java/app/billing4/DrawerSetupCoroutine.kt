/*
 * Suspends while a drawer text item is wired to its drawer: the click listener registers a
 * DrawerCloseListener that signals scope when the drawer opens. The coroutine then waits in
 * awaitClose with a DetachAction for the same item, layout and listener.
 */
package app.billing4

import app.channels.EventChannel
import app.channels.awaitClose
import app.compat.HapticFeedback
import app.data.DetachAction
import app.mainthread.MainThread
import com.zenrolio.foundation.android.components.drawer.DrawerTextItem

public suspend fun DrawerTextItem.DrawerSetupCoroutine(
    scope: EventChannel,
    itemHolder: HapticFeedback?,
) {
    // Throws IllegalStateException, naming the current thread, when called off the main thread.
    check(MainThread.thread == Thread.currentThread()) {
        "Expected to be called on the main thread but was ${Thread.currentThread().name}"
    }
    val drawerLayout = findDrawerLayout()
    val replyChannel: EventChannel = scope
    val drawerCloseListener = DrawerCloseListener(drawerLayout, replyChannel)
    setOnClickListener(
        DrawerClickListener(
            first = itemHolder,
            second = drawerLayout,
            third = drawerCloseListener,
            kind = 0,
        )
    )
    val closeAction = DetachAction(this, drawerLayout, drawerCloseListener, 1)
    awaitClose(scope, closeAction)
}
