package com.zenrolio.timerplus.start

import android.app.Activity
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity
import org.robolectric.util.ReflectionHelpers

/**
 * Activity.recreate (a night-mode change) as a device does it, between two frames: the app's call
 * is kept here and the start recreates the activity after the frame (Robolectric's own recreate,
 * run from inside the looper's frame, finds no laid-out window for the new instance).
 */
@Implements(Activity::class)
class RecreatedActivity : ShadowActivity() {
    @Implementation
    override fun recreate() {
        val controller = ReflectionHelpers.getField<ActivityController<*>?>(this, "controller") ?: return super.recreate()
        pending += controller
    }

    companion object {
        val pending = ArrayList<ActivityController<*>>()
    }
}
