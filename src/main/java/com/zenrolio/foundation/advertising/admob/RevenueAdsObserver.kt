/*
 * A single shared list of listeners; onRevenueEvent passes each revenue record to every listener
 * in the order they were added.
 */
package com.zenrolio.foundation.advertising.admob

internal object RevenueAdsObserver {

    private val revenueEventListeners = mutableListOf<OnAdsRevenueEventListener>()

    fun addRevenueEventListener(statusUpdater: OnAdsRevenueEventListener) {
        // Duplicates are kept, so a listener added twice is called twice per event, and removal
        // drops only one copy.
        revenueEventListeners.add(statusUpdater)
    }

    fun onRevenueEvent(revenueData: AdsRevenueData) {
        for (revenueEventListener in revenueEventListeners)
            revenueEventListener.onRevenueEvent(revenueData)
    }

    fun removeRevenueEventListener(statusUpdater: OnAdsRevenueEventListener) {
        revenueEventListeners.remove(statusUpdater)
    }

}
