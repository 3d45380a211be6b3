/*
 * Holds one process-wide AppsFlyer tracker. initialize stores and sets up the provider exactly
 * once, and getInstance hands it back afterwards, throwing IllegalStateException if called before
 * that.
 */
package analytics.appsflyer

class AppsFlyerManager {

    companion object {
        private var instance: AppsFlyerTracker? = null

        fun initialize(
            provider: PurchaseObservingAppsFlyer,
            apiKey: String,
            trackAdRevenue: TrackAdRevenue = TrackAdRevenue.PAID,
        ) {
            synchronized(this) {
                check(instance == null) { "AppsFlyer is already initialized" }
                // The provider is assigned before setup runs, so a setup that throws still leaves
                // it registered.
                instance = provider
                provider.initialize(apiKey, trackAdRevenue)
            }
        }

        fun getInstance(): AppsFlyerTracker {
            return instance ?: error("AppsFlyer is not initialized. Call init() first.")
        }
    }
}
