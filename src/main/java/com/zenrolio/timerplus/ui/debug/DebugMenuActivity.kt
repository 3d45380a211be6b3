/*
 * Shows the debug menu screen. It themes itself from the injected preferences before any view
 * exists, then fills the window with the debug layout, paints the root's background and pads the
 * root for the window insets.
 */
package com.zenrolio.timerplus.ui.debug

import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import app.channels.applyInsetsPadding
import app.compat.Preferences
import themes.AppTheme
import com.zenrolio.timerplus.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import survey.InsetsPaddingListener

@AndroidEntryPoint
class DebugMenuActivity : Hilt_DebugMenuActivity() {

    @Inject
    lateinit var preferences: Preferences

    override fun onCreate(savedInstanceState: Bundle?) {
        // The listener runs inside super.onCreate, before setContentView inflates the layout, so
        // the theme picked from preferences applies to the inflated views.
        addOnContextAvailableListener { setTheme(AppTheme.fromPreferences(preferences).themeResId) }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_menu)

        // requireViewById throws if the layout has no view with this id.
        val rootView = ActivityCompat.requireViewById<View>(this, R.id.debugMenuRoot)
        rootView.setBackgroundColor(getColor(R.color.colorBackground))
        applyInsetsPadding(rootView, InsetsPaddingListener(3))
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
