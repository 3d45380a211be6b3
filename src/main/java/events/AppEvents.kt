/*
 * Calls the listeners registered for GoToAppStore in order; with none registered it does nothing.
 */
package events

object AppEvents {
    val listeners = mutableMapOf<AppEvent, MutableList<() -> Unit>>()

    @JvmStatic
    fun notifyGoToAppStore() {
        listeners[AppEvent.GoToAppStore]?.forEach { it() }
    }
}
