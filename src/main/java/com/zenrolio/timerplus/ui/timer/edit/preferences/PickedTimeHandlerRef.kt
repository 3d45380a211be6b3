/*
 * Callable reference with two arguments that forwards a String and a Bundle to processPickedTime
 * on a TimerPreferencesFragmentAbTest.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import android.os.Bundle
import kotlin.jvm.internal.FunctionReference

@Suppress("INAPPLICABLE_JVM_NAME")
class PickedTimeHandlerRef(
    receiver: Any?
) : FunctionReference(2, receiver, TimerPreferencesFragmentAbTest::class.java, "processPickedTime", "processPickedTime(Ljava/lang/String;Landroid/os/Bundle;)V", 0), Function2<String, Bundle, Unit> {
    /**
     * Casts the stored receiver back to TimerPreferencesFragmentAbTest, so a receiver of another
     * type throws ClassCastException.
     */
    override fun invoke(p0: String, p1: Bundle) {
        (this.receiver as TimerPreferencesFragmentAbTest).processPickedTime(p0, p1)
    }
}
