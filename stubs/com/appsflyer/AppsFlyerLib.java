// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk), which no registry here serves.
// It keeps the SDK's calls and state but sends nothing: no attribution, no events leave the device.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    private boolean stopped;
    private boolean tcfDataCollection;
    private AFLogger.LogLevel logLevel;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        this.devKey = devKey;
        this.conversionListener = conversionListener;
        return this;
    }

    /**
     * Only logs: the stored key and conversion listener go unused, so no conversion callback ever
     * arrives, unlike the SDK.
     */
    public void start(Context context) {
        Log.d("AppsFlyer", "start (stand-in, nothing is sent)");
    }

    public void stop(boolean shouldStop, Context context) {
        this.stopped = shouldStop;
    }

    public void enableTCFDataCollection(boolean enable) {
        this.tcfDataCollection = enable;
    }

    public void setLogLevel(AFLogger.LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        if (!stopped) {
            Log.d("AppsFlyer", "logEvent " + eventName + " " + eventValues);
        }
    }

    public void logAdRevenue(AFAdRevenueData adRevenueData, Map<String, Object> additionalParameters) {
        if (!stopped) {
            Log.d("AppsFlyer", "logAdRevenue " + adRevenueData + " " + additionalParameters);
        }
    }
}
