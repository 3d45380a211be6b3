package events

object AppEvents {
    val listeners = mutableMapOf<ApplicationContextProvider, MutableList<Runnable>>()

    /**
     * Runs the GoToAppStore listeners in list order; does nothing when none are registered.
     */
    fun notifyGoToAppStore() {
        listeners[ApplicationContextProvider.GoToAppStore]?.forEach { it.run() }
    }
}
