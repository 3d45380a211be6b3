package com.zenrolio.foundation.android.advertising.provider

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.os.Bundle
import androidx.startup.Initializer

/**
 * Subclasses supply configure(); androidx.startup calls create() and discards its result (Unit).
 * The type parameter is Any so that create() returns an object, which the Java subclasses see as
 * the Initializer's create (a Unit create compiles to void).
 */
public abstract class AdProviderInitializer : Initializer<Any> {
    // Undeclared throws (Initializer.create declares none); configure's NameNotFoundException passes.
    override fun create(context: Context): Any {
        configure(context)
        return Unit
    }

    /**
     * With no dependencies, androidx.startup imposes no ordering relative to other initializers.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    @Throws(PackageManager.NameNotFoundException::class)
    public abstract fun configure(context: Context)

    @Throws(PackageManager.NameNotFoundException::class)
    public fun getManifestMetadata(context: Context): Bundle {
        val packageManager = context.packageManager
        val applicationInfo =
            packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
        return applicationInfo.metaData
    }

    @Throws(PackageManager.NameNotFoundException::class)
    public fun getProviderInfo(context: Context, providerClass: Class<*>): ProviderInfo {
        val packageManager = context.packageManager
        val componentName = ComponentName(context.packageName, providerClass.name)
        // MATCH_DISABLED_COMPONENTS lets the lookup succeed even when the provider is disabled in
        // the manifest.
        val uflags = PackageManager.GET_META_DATA or PackageManager.MATCH_DISABLED_COMPONENTS
        return packageManager.getProviderInfo(componentName, uflags)
    }
}
