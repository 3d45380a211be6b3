package com.zenrolio.timerplus.start

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplicationPackageManager

/**
 * Host part: Android installs every app with a signer, Robolectric with none. This hands the installed package a
 * plain non-release signer (not a certificate of the app's maker), so code that reads the signature runs as on a
 * device. Set for every test in robolectric.properties.
 */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
class SignedPackageManager : ShadowApplicationPackageManager() {
    @Implementation
    override fun getPackageInfo(packageName: String, flags: Int): PackageInfo? {
        val info = super.getPackageInfo(packageName, flags)
        if (info != null && flags and PackageManager.GET_SIGNATURES != 0 && info.signatures == null) {
            info.signatures = arrayOf(Signature(byteArrayOf(1)))
        }
        return info
    }
}
