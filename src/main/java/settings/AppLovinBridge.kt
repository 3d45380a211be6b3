package settings

import android.content.Context

/**
 * Holds the application context for stores that are built without one (AppPreferences(),
 * CachedApplicationSetting). The application attaches itself before any of them is used.
 */
object AppLovinBridge {
    private var context: Context? = null

    @JvmStatic
    fun attach(context: Context) {
        this.context = context.applicationContext ?: context
    }

    @JvmStatic
    fun getApplicationContext(): Context =
        checkNotNull(context) { "AppLovinBridge is not attached to the application." }
}
