package com.zenrolio.foundation.android

import android.os.Looper
import android.os.Message
import org.robolectric.util.ReflectionHelpers

/**
 * ZenrolioExceptionHandler queues a nested Looper.loop() on the main thread (a device keeps looping
 * there); under Robolectric the test thread drives that looper, so the nested loop would never
 * return. A test host drops that one queued message before the first idle.
 */
fun dropCrashHandlerLoop() {
    var message = ReflectionHelpers.getField<Message?>(Looper.getMainLooper().queue, "mMessages")
    while (message != null) {
        val callback = message.callback
        if (callback != null && callback.javaClass.name.startsWith(ZenrolioExceptionHandler::class.java.name)) {
            message.target.removeCallbacks(callback)
        }
        message = ReflectionHelpers.getField<Message?>(message, "next")
    }
}
