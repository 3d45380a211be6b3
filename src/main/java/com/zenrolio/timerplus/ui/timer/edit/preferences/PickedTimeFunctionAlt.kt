/*
 * Does the same forwarding as PickedTimeFunction: the key and the bundle go straight to the
 * fragment's processPickedTime.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import android.os.Bundle

internal class PickedTimeFunctionAlt(private val fragment: TimerPreferencesFragmentAbTest) : (String, Bundle) -> Unit {
    override fun invoke(key: String, args: Bundle) {
        fragment.processPickedTime(key, args)
    }
}
