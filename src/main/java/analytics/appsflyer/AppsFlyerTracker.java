package analytics.appsflyer;

import android.content.Context;

import android.app.Activity;

/**
 * Interface for the AppsFlyer tracker.
 */
public interface AppsFlyerTracker {

    /**
     * Initialize AppsFlyer instance.
     */
    void initialize(final Context context);

    /**
     * Returns true if AppsFlyer is enabled, false otherwise.
     *
     * @return true if AppsFlyer is enabled, false otherwise.
     */
    boolean isEnabled();

    /**
     * Callback that is called when activity is created.
     */
    void onActivityCreated(final Activity activity);
}
