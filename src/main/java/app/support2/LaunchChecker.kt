package app.support2

/**
 * What the app knows about its launches: how many there were, and whether the running version is
 * the one first installed.
 */
interface LaunchChecker {
    fun getLaunchCount(): Int

    fun isFirstInstalledVersion(): Boolean
}
