/*
 * Base activity that applies a saved language to its context, draws edge-to-edge system bars
 * styled by night mode, and forwards activity results to the purchase client. The language comes
 * from TrackingContext.lastKey; when that is null, the incoming context is used unchanged. The bar
 * style is applied in each setContentView overload, just before the content is set.
 */
package com.zenrolio.foundation.android

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import app.context.TrackingContext
import app.purchase2.PurchaseManager
import java.util.Locale

abstract class ZenrolioActivity @JvmOverloads constructor(@LayoutRes contentLayoutId: Int = 0) : AppCompatActivity(contentLayoutId) {

    final override fun attachBaseContext(context: Context) {
        lateinit var hookContext: Context
        if (TrackingContext.lastKey != null) {
            val configuration = context.resources.configuration
            // Matching ignores case, so "ZH_TW" gives Traditional Chinese; any other key, such as
            // "fr", is passed whole to Locale(String).
            val locale = if (TrackingContext.lastKey!!.lowercase() == "zh_cn")
                Locale.SIMPLIFIED_CHINESE
            else
                if(TrackingContext.lastKey!!.lowercase() == "zh_tw")
                    Locale.TRADITIONAL_CHINESE
                else
                    Locale(TrackingContext.lastKey!!)
            // Sets the default for the whole process, not just for this activity.
            Locale.setDefault(locale)
            configuration.setLocale(locale)
            // Updates the incoming context's resources in place, as well as building a configured
            // context from the same configuration below.
            context.resources.updateConfiguration(
                configuration,
                context.resources.displayMetrics
            )
            val configurationContext = context.createConfigurationContext(configuration)
            hookContext = TrackingContext(configurationContext)
        } else {
            hookContext = context
        }

        super.attachBaseContext(hookContext)
    }

    open fun isDarkMode(): Boolean {
        val mode = resources.configuration.uiMode
        // Only the night bits count, so UI_MODE_NIGHT_NO or an undefined mode gives the light
        // style.
        return mode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    open fun applySystemBarStyle() {
        if (isDarkMode()) {
            val darkStyle = SystemBarStyle.dark(Color.TRANSPARENT)
            enableEdgeToEdge(darkStyle, darkStyle)
        } else {
            val lightStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
            enableEdgeToEdge(lightStyle, lightStyle)
        }
    }

    /**
     * Also runs for a non-zero constructor layout id, because ComponentActivity sets that content
     * through setContentView(int).
     */
    override fun setContentView(layoutResID: Int) {
        applySystemBarStyle()
        super.setContentView(layoutResID)
    }

    override fun setContentView(view: View?) {
        applySystemBarStyle()
        super.setContentView(view)
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        applySystemBarStyle()
        super.setContentView(view, params)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PurchaseManager.getInstance().client.onActivityResult(this, requestCode, resultCode, data)
    }
}
