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
    // The process leaves the foreground, as it does a moment after its last screen stops.
    (androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle as androidx.lifecycle.LifecycleRegistry).let {
        if (it.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) it.currentState = androidx.lifecycle.Lifecycle.State.CREATED
    }
    // The springs' frame handler of this thread is made anew: one left waiting on an earlier test's
    // frames would never run the next test's springs.
    (Class.forName("androidx.dynamicanimation.animation.AnimationHandler").getDeclaredField("sAnimatorHandler").apply { isAccessible = true }.get(null) as ThreadLocal<*>).remove()
}

/** Forgets the AppsFlyer tracker, which may be started once per process. */
fun forgetAppsFlyer() {
    AppsFlyerManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}

/** Forgets the Black Friday sales' configuration, which the application sets once per process. */
fun forgetBlackFridaySales() {
    BlackFridaySales.isConfigured = false
}
