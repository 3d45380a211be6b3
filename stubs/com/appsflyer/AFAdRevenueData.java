// Stand-in for com.appsflyer.AFAdRevenueData of the AppsFlyer SDK (not served here).
package com.appsflyer;

/**
 * Holds the four values with no getters, unlike the AppsFlyer SDK class; only toString reads them.
 */
public class AFAdRevenueData {
    private final String monetizationNetwork;
    private final MediationNetwork mediationNetwork;
    private final String currencyIso4217Code;
    private final double revenue;

    public AFAdRevenueData(String monetizationNetwork, MediationNetwork mediationNetwork, String currencyIso4217Code, double revenue) {
        this.monetizationNetwork = monetizationNetwork;
        this.mediationNetwork = mediationNetwork;
        this.currencyIso4217Code = currencyIso4217Code;
        this.revenue = revenue;
    }

    @Override
    public String toString() {
        return "AFAdRevenueData(" + monetizationNetwork + ", " + mediationNetwork + ", " + revenue + " " + currencyIso4217Code + ")";
    }
}
