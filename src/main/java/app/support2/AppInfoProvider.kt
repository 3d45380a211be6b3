package app.support2

interface AppInfoProvider {
    /** The installed version name, or "" when it cannot be read. */
    fun getVersionName(): String
}
