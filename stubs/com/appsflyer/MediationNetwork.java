// Stand-in for com.appsflyer.MediationNetwork of the AppsFlyer SDK (not served here).
package com.appsflyer;

public enum MediationNetwork {
    GOOGLE_ADMOB,
    APPLOVIN_MAX
}
