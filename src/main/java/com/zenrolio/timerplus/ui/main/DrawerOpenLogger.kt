/*
 * Logs a "DrawerOpen" event through the main activity's logger each time the cross-promotion
 * drawer finishes opening.
 */
package com.zenrolio.timerplus.ui.main

import android.view.View
import com.zenrolio.foundation.android.userinteraction.drawer.CrossPromotionDrawerLayout

class DrawerOpenLogger(private val activity: MainActivity) : CrossPromotionDrawerLayout.DrawerListener() {

    override fun onDrawerOpened(drawerView: View) {
        activity.logger.logEvent("DrawerOpen")
    }
}
