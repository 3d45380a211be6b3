/*
 * Bridges a drawer-closed callback to a suspended coroutine by resuming its continuation with
 * Unit.
 */
package com.zenrolio.foundation.android.userinteraction.drawer

import android.view.View
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class DrawerClosedContinuation(
    val drawer: CrossPromotionDrawerLayout,
    val continuation: Continuation<Unit>
) : CrossPromotionDrawerLayout.DrawerListener() {
    /**
     * Removing the listener before resuming keeps later close events from resuming the same
     * continuation again, which would throw.
     */
    override fun onDrawerClosed(drawerView: View) {
        drawer.removeDrawerListener(this)
        continuation.resume(Unit)
    }
    override fun onDrawerClosed() {
        drawer.removeDrawerListener(this)
        continuation.resume(Unit)
    }
}
