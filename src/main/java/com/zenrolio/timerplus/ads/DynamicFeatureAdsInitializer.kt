/*
 * Loads a class by name at startup, then by reflection calls its public no-argument constructor
 * and its create(Context) method. This means there is no compile-time link to that class.
 */
package com.zenrolio.timerplus.ads

import android.content.Context
import androidx.startup.Initializer

class DynamicFeatureAdsInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        // Any failure, e.g. a missing ads module, is ignored
        runCatching {
            val initializerClass = Class.forName(
                ADS_INITIALIZER_CLASS_NAME, true, context.classLoader
            )
            initializerClass.getConstructor().newInstance().also {
                // The lookup is made on the runtime class and needs a public create(Context). Its
                // return value is dropped.
                val createMethod = it::class.java.getMethod("create", Context::class.java)
                createMethod.invoke(it, context)
            }
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    companion object {
        private const val ADS_INITIALIZER_CLASS_NAME =
            "com.zenrolio.timerplus.ads.dynamic.DynamicAdsInitializer"
    }
}
