package analytics.appsflyer;

import android.content.Context;

import com.zenrolio.foundation.analytics.appsflyer.activity.AppsFlyerZenrolioAdsActivity;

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
    void onActivityCreated(final AppsFlyerZenrolioAdsActivity activity);
}
