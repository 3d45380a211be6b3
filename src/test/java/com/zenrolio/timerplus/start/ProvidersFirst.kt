package com.zenrolio.timerplus.start

import android.app.Application
import android.app.Instrumentation
import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowInstrumentation

/**
 * Host part: Android creates the manifest's content providers (Firebase's init provider, androidx
 * startup) after attaching the Application and before its onCreate; Robolectric creates none. This
 * does it in that order for the manifest's own Application. Tests run on a plain Application unless
 * they name one (robolectric.properties); the start and the tests of the app's own Application set
 * this shadow (start/robolectric.properties, @Config).
 */
@Implements(Instrumentation::class)
class ProvidersFirst : ShadowInstrumentation() {
    @Implementation
    protected fun callApplicationOnCreate(app: Application) {
        if (app.javaClass != Application::class.java && app.javaClass.name == app.applicationInfo.className) {
            // -Dstart.prefs=KEY=VALUE,...: what the device's stored preferences already hold (as the
            // launch count of earlier starts), written before the app starts; FILE/KEY=VALUE goes to
            // the preferences file FILE.
            val files = mutableMapOf<String, android.content.SharedPreferences.Editor>()
            System.getProperty("start.prefs").orEmpty().split(',').filter { '=' in it }.forEach {
                val (path, value) = it.split('=', limit = 2)
                val file = if ('/' in path) path.substringBefore('/') else app.packageName + "_preferences"
                val key = path.substringAfter('/')
                val stored = files.getOrPut(file) { app.getSharedPreferences(file, 0).edit() }
                when {
                    value == "true" || value == "false" -> stored.putBoolean(key, value.toBoolean())
                    value.toIntOrNull() != null -> stored.putInt(key, value.toInt())
                    else -> stored.putString(key, value)
                }
            }
            files.values.forEach { it.commit() }
            // The app runs in its manifest's default process, which Android names for the package
            // (WorkManager schedules work only there).
            if (app.applicationInfo.processName == null) app.applicationInfo.processName = app.packageName
            // A device has its ANDROID_ID (the debug menu's test-device hash reads it).
            android.provider.Settings.Secure.putString(app.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "5a3f9c0d2e7b4a61")
            // The device is online: its active network reaches the internet, validated (work that
            // needs a network runs).
            val connectivity = app.getSystemService(android.net.ConnectivityManager::class.java)!!
            val capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
            org.robolectric.Shadows.shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
            org.robolectric.Shadows.shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            org.robolectric.Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
            val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
            info.providers.orEmpty().forEach {
                val provider = Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider
                provider.attachInfo(app, it)
                ShadowContentResolver.registerProviderInternal(it.authority, provider)
            }
        }
        app.onCreate()
    }
}
