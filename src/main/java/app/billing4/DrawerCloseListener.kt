/*
 * When the drawer opens, it passes itself to layout.s, sets lock mode 0 and sends Unit into
 * callback, which must also be an EventSink.
 */
package app.billing4

import android.view.View
import app.channels.EventChannel
import app.channels.EventSink
import com.zenrolio.foundation.android.userinteraction.drawer.CrossPromotionDrawerLayout

public class DrawerCloseListener(
    private val layout: CrossPromotionDrawerLayout,
    private val callback: EventChannel,
) : CrossPromotionDrawerLayout.DrawerListener() {

    override fun onDrawerOpened(drawerView: View) {
        layout.s(this)
        layout.setDrawerLockMode(0)
        (callback as EventSink).trySend(Unit)
    }
}
