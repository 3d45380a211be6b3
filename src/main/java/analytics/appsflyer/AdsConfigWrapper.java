/*
 * Carries a BaseAppsFlyerTracker, fixed at construction and exposed as the public delegate field.
 */
package analytics.appsflyer;

public final class AdsConfigWrapper {

    public final BaseAppsFlyerTracker delegate;

    public AdsConfigWrapper(final BaseAppsFlyerTracker baseAppsflyerTracker) {
        this.delegate = baseAppsflyerTracker;
    }
}
