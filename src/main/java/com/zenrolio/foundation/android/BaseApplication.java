/*
 * Application base that records itself as a static instance and creates a logger named after the
 * concrete subclass. It forwards configuration-change and low-memory callbacks to a list of
 * registered ComponentCallbacks. It also reads the installed version name and logs low-memory and
 * terminate events with the instance hash code.
 */
package com.zenrolio.foundation.android;

import logging.LogEmitter;
import logging.LogLevel;
import logging.Logger;
import logging.LoggerFactory;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import java.util.LinkedList;

public abstract class BaseApplication extends Application {
    /**
     * Reassigned by every construction, so it carries the name of the most recently created
     * subclass.
     */
    public static Logger logger;
    private static BaseApplication instance;
    /**
     * Callers add entries to this list directly. It is unsynchronized, and changing it during a
     * dispatch loop throws ConcurrentModificationException.
     */
    public final LinkedList<ComponentCallbacks> componentCallbacks;

    public BaseApplication() {
        instance = this;
        componentCallbacks = new LinkedList<>();
        logger = LoggerFactory.create(getClass().getSimpleName(), LogLevel.Info);
    }

    /** The running application, set when it is constructed. */
    public static BaseApplication getInstance() {
        return instance;
    }

    public final String getVersionName() {
        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An empty PackageInfo makes the method return null instead of throwing.
            packageInfo = new PackageInfo();
        }
        return packageInfo.versionName;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Listeners run after the framework handling, in insertion order.
        for (ComponentCallbacks componentCallbacks : this.componentCallbacks) {
            componentCallbacks.onConfigurationChanged(configuration);
        }
    }

    @Override
    public final void onLowMemory() {
        logger.infoWithArg(hashCode(), "OnLowMemory %d");
        super.onLowMemory();
        for (ComponentCallbacks componentCallbacks : this.componentCallbacks) {
            componentCallbacks.onLowMemory();
        }
    }

    @Override
    public final void onTerminate() {
        LogEmitter emitter = logger.emitter;
        // Logged only when the emitter has debug output enabled.
        if (emitter.debugEnabled) {
            emitter.log("DEBUG", "OnTerminate %d", hashCode());
        }
        super.onTerminate();
    }
}
