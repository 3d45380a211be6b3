package com.zenrolio.foundation.advertising.inhouse.appopen

import L1.k_2
import L1.l_2
import S2.b_2
import android.content.Context

/**
 * Show, click and close all put the app name under the same "app" key, so events for one promoted
 * app can be matched.
 */
internal object AppOpenLanviTecEvents {
    // The app name is always reported in English, whatever the device locale
    private fun appName(appName: LanviTecAppOpenApp, context: Context): String =
        b_2.b().a(context, appName.appNameResId)

    fun show(
        context: Context,
        app: LanviTecAppOpenApp
    ) = l_2("LanviTecAppOpenShow", k_2("app", appName(app, context)))

    fun click(
        context: Context,
        app: LanviTecAppOpenApp
    ) = l_2("LanviTecAppOpenClickButton", k_2("app", appName(app, context)))

    fun close(
        context: Context,
        app: LanviTecAppOpenApp
    ) = l_2("LanviTecAppOpenClickClose", k_2("app", appName(app, context)))
}
