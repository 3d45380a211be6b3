/*
 * Shows a themes promotion screen, configured by a PromoteThemesConfig taken from saved state or
 * intent extras. The try-now button logs an event and starts the configured themes activity for a
 * result. Any result that comes back finishes this screen. Both the close button and back
 * navigation go through onBackPressed, so each dismissal is logged.
 */
package com.zenrolio.foundation.android.userinteraction.themes

import analytics.logEvent
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.zenrolio.foundation.android.BaseActivity
import com.zenrolio.foundation.android.components.RedistButton
import compat.getParcelableCompat
import events.AnalyticsEvent
import insets.applyInsets
import theming.ThemeHelper

internal class PromoteThemesScreen : BaseActivity() {

    private val themeHelper = ThemeHelper()

    private lateinit var config: PromoteThemesConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        // On API level 26 the requested orientation is left as declared. Every other level locks
        // the screen to sensor portrait.
        if (Build.VERSION.SDK_INT != 26) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }

        // Saved state is checked first, so a recreated screen reuses the config stored by
        // onSaveInstanceState. If neither source holds it, the !! throws.
        val bundle = savedInstanceState ?: intent.extras
        config = bundle?.getParcelableCompat(KEY_CONFIG, PromoteThemesConfig::class.java)!!
        // The theme is set before super.onCreate and setContentView so that the inflated views use
        // it.
        setTheme(config.themeResId)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_redist_promote_theme)

        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        themeHelper.setup(
            this,
            config.forceShowOverride,
            config.forceHideOverride,
        )

        findViewById<ImageView>(com.zenrolio.androidx.common.R.id.redistThemeSplash).setImageResource(config.imageResId)

        val button = findViewById<RedistButton>(com.zenrolio.androidx.common.R.id.theme_selection_try_now_button)
        button.setOnClickListener {
            trackEvent("FreePremiumUsed")
            val themeSelectionIntent = Intent(this, config.themesActivityClass)
            themeSelectionIntent.putExtra("ChangeTheme.Input", config.input)
            startActivityForResult(themeSelectionIntent, REQUEST_CODE)
        }

        findViewById<FrameLayout>(com.zenrolio.androidx.common.R.id.close_button).setOnClickListener {
            onBackPressed()
        }

        val layoutBackground = findViewById<View>(com.zenrolio.androidx.common.R.id.ad_banner_container)
        layoutBackground.applyInsets { }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_CONFIG, config)
    }

    /**
     * Only an OK for REQUEST_CODE is forwarded to the caller. In every other case no result is
     * set, so the caller gets the default RESULT_CANCELED.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data)
        }
        finish()
    }

    /**
     * Passing 0, 0 removes the exit animation on every finish, including the one called from
     * onActivityResult.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() {
        trackEvent("Dismiss")
        super.onBackPressed()
    }

    private companion object {

        const val KEY_CONFIG = "KEY_CONFIG"

        const val REQUEST_CODE = 3414

        /**
         * The action gets a prefix, so "Dismiss" is logged as "PromoteThemesDismiss".
         */
        fun trackEvent(action: String) {
            logEvent(AnalyticsEvent("PromoteThemes$action"))
        }

    }
}
