package com.zenrolio.timerplus.ui.debug

import android.os.Bundle
import android.view.View
import app.channels.applyWindowInsets
import app.compat.Preferences
import app.settings3.ThemeApplier
import com.zenrolio.timerplus.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import survey.InsetsPaddingListener

@AndroidEntryPoint
class DebugMenuActivity : Hilt_DebugMenuActivity() {

    @Inject
    lateinit var preferences: Preferences

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate so the theme is applied when the context becomes
        // available, before the layout is inflated.
        addOnContextAvailableListener(ThemeApplier(this, 0))

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug_menu)

        val rootView = findViewById<View>(R.id.debugMenuRoot)
        rootView.setBackgroundColor(getColor(base.commons.R.color.colorBackground))
        // Pads the root by the window insets so content is not drawn under the system bars.
        rootView.applyWindowInsets(InsetsPaddingListener(3))
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
