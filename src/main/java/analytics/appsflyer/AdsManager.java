/*
 * Static holder for a default AppsFlyerManager and a volatile, initially null tracker instance
 * that other threads see once set.
 */
package analytics.appsflyer;

/**
 * Holds the AppsFlyerTracker implementation.
 */
public abstract class AdsManager {

    public static final AppsFlyerManager DEFAULT = new AppsFlyerManager();

    public static volatile AppsFlyerTracker instance;
}
