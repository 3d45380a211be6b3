/*
 * Holds an AppPreferences instance created together with the settings.
 */
package app.appopen

import preferences.AppPreferences

class AppOpenAdSettings {

    val preferences = AppPreferences()

}
