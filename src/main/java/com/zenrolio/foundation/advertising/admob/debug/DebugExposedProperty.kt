/*
 * Delegate that holds a nullable ad unit id; each assignment stores it and swaps this key's entry
 * in the debug menu for a text showing the remote and local ids.
 */
package com.zenrolio.foundation.advertising.admob.debug

import app.security.DebugMenu
import app.security.MenuCategory
import app.security.Text
import kotlin.reflect.KProperty

@Suppress("UNCHECKED_CAST")
class DebugExposedProperty(
    private val remoteConfigKey: String,
    private val localAdUnitId: String
) {
    private companion object {
        private val MENU_CATEGORY = MenuCategory(
            title = "Remote Ads Configuration"
        )
    }

    private var value: String? = null
    private var debugItem: Text? = null

    private fun refreshDebugMenuItem(remoteAdUnitId: String?) {
        val debugItemLastValue = debugItem
        // Drop the previous entry so repeated assignments leave a single item per key.
        if (debugItemLastValue != null) {
            (DebugMenu.itemsByCategory[MENU_CATEGORY] as MutableList<Any>?)
                ?.remove(debugItemLastValue)
        }
        // Both null and "" display as "<default>".
        val remoteAdUnit = remoteAdUnitId?.ifEmpty { "<default>" } ?: "<default>"
        val text = "Remote ID:\t$remoteAdUnit\nLocal ID:\t\t\t$localAdUnitId"

        debugItem = DebugMenu.addText(
            MENU_CATEGORY,
            remoteConfigKey,
            text
        )
    }

    operator fun getValue(
        thisRef: Any?,
        property: KProperty<*>
    ): String? {
        return value
    }

    operator fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: String?
    ) {
        // Store before refreshing so reads during the refresh already see the new value.
        this.value = value
        refreshDebugMenuItem(value)
    }

}
