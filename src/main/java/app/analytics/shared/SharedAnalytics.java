/*
 * Holds a single AppPreferences instance created when the class loads.
 */
package app.analytics.shared;

import preferences.AppPreferences;

public abstract class SharedAnalytics {
    public static final AppPreferences events = new AppPreferences();
}
