package com.zenrolio.timerplus.app

import analytics.appsflyer.AppsFlyerManager
import app.purchase2.PurchaseManager
import platform.PlatformSpecific
import promo.BlackFridaySales

/**
 * Forgets what the app's Application sets once per process (the purchase manager, the platform
 * instance, AppsFlyer, the Black Friday sales), so the next test can build another application.
 */
fun forgetApplicationSingletons() {
    PurchaseManager.sharedInstance = null
    PlatformSpecific.instance = null
    forgetAppsFlyer()
    forgetBlackFridaySales()
}

/** Forgets the AppsFlyer tracker, which may be started once per process. */
fun forgetAppsFlyer() {
    AppsFlyerManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}

/** Forgets the Black Friday sales' configuration, which the application sets once per process. */
fun forgetBlackFridaySales() {
    BlackFridaySales.isConfigured = false
}
