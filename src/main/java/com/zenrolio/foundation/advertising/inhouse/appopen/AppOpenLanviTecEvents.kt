/*
 * Builds the analytics events for the in-house app-open promo, one each for the promo being shown,
 * its button being tapped and its close control being tapped. Each event carries the promoted
 * app's name, always read from a US-locale context.
 */
package com.zenrolio.foundation.advertising.inhouse.appopen

import android.content.Context
import android.content.res.Configuration
import app.analytics.events.EventParameter
import app.analytics.events.SimpleEvent
import java.util.Locale

internal object AppOpenLanviTecEvents {
    // The app name is always reported in English, whatever the device locale
    private fun appName(appName: LanviTecAppOpenApp, context: Context): String =
        context.createConfigurationContext(Configuration(context.resources.configuration).apply { setLocale(Locale.US) })
            .getString(appName.appNameResId)

    /**
     * Every call builds a new configuration context to read the name.
     */
    fun show(
        context: Context,
        app: LanviTecAppOpenApp
    ) = SimpleEvent("LanviTecAppOpenShow", EventParameter("app", appName(app, context)))

    fun click(
        context: Context,
        app: LanviTecAppOpenApp
    ) = SimpleEvent("LanviTecAppOpenClickButton", EventParameter("app", appName(app, context)))

    fun close(
        context: Context,
        app: LanviTecAppOpenApp
    ) = SimpleEvent("LanviTecAppOpenClickClose", EventParameter("app", appName(app, context)))
}
