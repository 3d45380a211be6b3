/*
 * Hosts the debug menu layout and pads its debugMenuContainer view for window insets; the lookup
 * runs after super.onCreate, and the !! throws if the layout has no such view.
 */
package com.zenrolio.foundation.android.debug

import android.os.Bundle
import android.view.View
import app.channels.applyInsetsPadding
import com.zenrolio.foundation.android.ZenrolioActivity
import survey.InsetsPaddingListener

class DebugMenuActivity : ZenrolioActivity(R.layout.activity_debug_menu) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyInsetsPadding(findViewById<View>(R.id.debugMenuContainer)!!, InsetsPaddingListener(1))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
