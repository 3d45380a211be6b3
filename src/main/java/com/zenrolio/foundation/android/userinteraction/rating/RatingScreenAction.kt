/*
 * Wraps a screen and a chosen rating value as a function of LifecycleOwner, so it can be passed
 * wherever a (LifecycleOwner) -> Unit is expected. Invoking it ignores the owner and forwards the
 * screen's config and the value to EmpowerRatingScreen.handleRating.
 */
package com.zenrolio.foundation.android.userinteraction.rating

import android.os.Process
import androidx.lifecycle.LifecycleOwner
import sync.ProcessLock

internal class RatingScreenAction(
    private val screen: EmpowerRatingScreen,
    private val ratingValue: Int
) : ((LifecycleOwner) -> Unit) {

    override fun invoke(it: LifecycleOwner) {
        // Lazily create the shared lock instance
        if (ProcessLock.instance == null) {
            val lock = ProcessLock()
            Process.myUid()
            ProcessLock.instance = lock
        }
        synchronized(ProcessLock.instance!!) {}
        EmpowerRatingScreen.handleRating(screen.config, ratingValue)
    }
}
