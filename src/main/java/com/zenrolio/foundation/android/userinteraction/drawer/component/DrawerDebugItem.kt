/*
 * A drawer text item that is visible only if the debug menu is enabled when it is created. It
 * keeps its listener in the debug menu's shared list only while attached to a window.
 */
package com.zenrolio.foundation.android.userinteraction.drawer.component

import android.content.Context
import android.util.AttributeSet
import app.security.DebugMenu
import com.zenrolio.foundation.android.userinteraction.drawer.DrawerTextItem
import drawer.DrawerItemClickListener
import debugtools.DebugMenuListener

class DrawerDebugItem
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    DrawerTextItem(context, attrs, defStyleAttr) {
    companion object {
        const val DEFAULT_STATE = 0
    }

    init {
        // 0 is View.VISIBLE and 8 is View.GONE; the check runs once, at construction.
        this.visibility =
            if (DebugMenu.isEnabled) 0 else 8 // If the debug menu is enabled, show it
        setOnClickListener(DrawerItemClickListener(context, 1))
    }

    private val debugListener = DebugMenuListener(this)

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        DebugMenu.listeners.add(debugListener)
    }

    public override fun onDetachedFromWindow() {
        // Removing the listener on detach keeps the shared list from holding this view after it
        // leaves the window.
        DebugMenu.listeners.remove(debugListener)
        super.onDetachedFromWindow()
    }
}
