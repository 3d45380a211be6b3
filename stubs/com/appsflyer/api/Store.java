// Stand-in for com.appsflyer.api.Store of the AppsFlyer purchase connector (not served here).
package com.appsflyer.api;

public enum Store {
    GOOGLE
}
