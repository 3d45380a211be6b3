package com.zenrolio.foundation.advertising.inhouse

import android.content.Context
import android.content.Intent
import logging.LogLevel
import logging.LoggerFactory
import platform.PlatformSpecific

object IntentActivityUtils {
    /**
     * Starts [intent]; a failure (no activity for it, a denied start) is logged, never thrown to
     * the caller.
     */
    @JvmStatic
    fun startActivitySafely(context: Context, intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: Throwable) {
            LoggerFactory.create("IntentActivityUtils", LogLevel.Info).errorWithCause("Failed to start intent", e)
            PlatformSpecific.getInstance().getLogger().logWarning("Failed to start intent", e)
        }
    }
}
