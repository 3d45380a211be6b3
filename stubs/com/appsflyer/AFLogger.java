// Stand-in for com.appsflyer.AFLogger of the AppsFlyer SDK (not served here): its log levels.
package com.appsflyer;

public class AFLogger {
    public enum LogLevel {
        DEBUG
    }
}
