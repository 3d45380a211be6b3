/*
 * Base Application that sets up process-wide services and gates every activity launch. The
 * constructor records the singleton, builds the exception handler and lifecycle, and initialises
 * Platform from the subclass's createSettings. onCreate then sets the primary and secondary
 * configs, installs the launch-intent filter, creates the ad manager, registers a c_2 whose a
 * calls adManager.onAppResumed, and configures WebView. The static getInstance and getCache expose
 * the singleton and a lazily built ComponentCache. All four startActivity and startActivities
 * overrides defer to ActivityGuard and drop the launch when it refuses.
 */
package com.zenrolio.foundation.android;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.lifecycle.c_2;
import androidx.lifecycle.n;

import com.zenrolio.foundation.android.services.ComponentCacheImpl;
import com.zenrolio.foundation.android.services.LifecycleHelper;
import com.zenrolio.foundation.android.services.ads.AdManager;
import com.zenrolio.foundation.android.services.ads.AdManagerImpl;

import helpers.android.debug.DebugChecker;
import lib.foundation.core.analytics.AppSettings;
import lib.foundation.core.cache.ComponentCache;
import lib.foundation.core.platform.Platform;
import lib.foundation.core.utils.ObjectUtils;

public abstract class ApplicationDelegateBase extends BaseApplication {

    /**
     * Built by the singleton's createCache on the first getCache call, then reused.
     */
    private static ComponentCache cache;
    private static ApplicationDelegateBase instance;
    private final ApplicationLifecycle lifecycle;
    private ExceptionHandler exceptionHandler;
    private boolean methodTracingStarted;
    private AdManagerImpl adManager;

    protected ApplicationDelegateBase() {
        // This runs before instance is set and before subclass field initializers, so an
        // isTracingEnabled override must not rely on getInstance or subclass fields.
        startTracingIfNeeded();
        instance = this;
        exceptionHandler = createExceptionHandler();
        lifecycle = new ApplicationLifecycle();

        LifecycleHelper.initialize();
        // createSettings is called here, inside the superclass constructor, before any subclass
        // field initializer has run. exceptionHandler must already exist, because initServices
        // hands it the settings.
        initServices();
        BaseApplication.log.info("Constructing application");
    }

    public static ComponentCache getCache() {
        if (cache == null) {
            // Needs the constructor to have run first; with no instance this dereferences null.
            cache = instance.createCache();
        }

        return cache;
    }

    public static ApplicationDelegateBase getInstance() {
        // With no constructed application, the process is killed instead of continuing without the
        // singleton.
        if (instance == null)
            android.os.Process.killProcess(android.os.Process.myPid());
        return instance;
    }

    public static AppSettings getConfig() {
        return Platform.getInstance().getSettings();
    }

    private void registerLifecycleObserver() {
        // adManager is assigned only in onCreate, and onCreate calls this method after that
        // assignment.
        lifecycle.addObserver(new c_2() {

            @Override
            public void a(@NonNull n owner) { // on resume
                adManager.onAppResumed();
            }
        });
    }

    private void initServices() {
        AppSettings settings = createSettings();
        exceptionHandler.setAppSettings(settings);
        Platform.initialize(settings);
    }

    private void setWebViewDataDirectory() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Each process gets a WebView data directory suffixed with its own process name, since
            // Android does not let several processes share one WebView data directory.
            WebView.setDataDirectorySuffix(Application.getProcessName());
        }
    }

    private void startTracingIfNeeded() {
        // The methodTracingStarted flag ensures tracing starts at most once per instance.
        if (isTracingEnabled() && !methodTracingStarted) {
            methodTracingStarted = true;
            Debug.startMethodTracing("/sdcard/application.trace", 64 * 1024 * 1024); // 64 Mb
        }
    }

    protected abstract AppSettings createSettings();

    public boolean isWebDebuggingEnabled() {
        return false;
    }

    public boolean isTracingEnabled() {
        return false;
    }

    protected ExceptionHandler createExceptionHandler() {
        return new ExceptionHandler();
    }

    protected ComponentCache createCache() {
        return new ComponentCacheImpl();
    }

    protected AdManager.AdBuilder createAdBuilder() {
        return new AdManagerImpl.Builder();
    }

    public ExceptionHandler getExceptionHandler() {
        return exceptionHandler;
    }

    public ApplicationLifecycle getLifecycle() {
        return lifecycle;
    }

    public AdManager getAdManager() {
        return adManager;
    }

    @Override
    public void onCreate() {
        BaseApplication.log.debugFormat("OnCreate %d", hashCode());
        super.onCreate();
        BaseApplication.log.infoFormat("OnCreate Completed %d", hashCode());

        com.zenrolio.foundation.android.config.AppConfig.setPrimary(getPrimaryConfig());
        com.zenrolio.foundation.android.config.AppConfig.setSecondary(getSecondaryConfig());

        // A launch intent passes the filter when both its action and its component equal those of
        // the package's default launch intent. ActivityGuard decides what to do with that result.
        ActivityGuard.getInstance().setLaunchIntentFilter(intent -> {
            Intent defaultIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            return ObjectUtils.areEqual(intent.getAction(), defaultIntent.getAction()) &&
                ObjectUtils.areEqual(intent.getComponent(), defaultIntent.getComponent());
        });

        // The ad manager gets its own createCache() result, separate from the cache that getCache
        // holds.
        adManager = new AdManagerImpl(createCache(), createAdBuilder());
        registerLifecycleObserver();
        exceptionHandler.setAdManager(adManager);

        // The data directory is set before any other WebView call, which would initialize WebView.
        setWebViewDataDirectory();

        // Remote debugging of web contents needs all three conditions: a debug build according to
        // Platform, an isWebDebuggingEnabled override that returns true, and a debuggable package.
        if (Platform.getInstance().isDebugBuild() && isWebDebuggingEnabled() && DebugChecker.isDebuggable(this)) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    @Override
    public void startActivities(Intent[] intents) {
        // When ActivityGuard refuses, the call returns without launching and without throwing.
        if (ActivityGuard.getInstance().canStartActivities(intents)) {
            super.startActivities(intents);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        if (ActivityGuard.getInstance().canStartActivity(intent)) {
            super.startActivity(intent);
        }
    }

    @Override
    public void startActivities(Intent[] intents, Bundle options) {
        if (ActivityGuard.getInstance().canStartActivities(intents)) {
            super.startActivities(intents, options);
        }
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        if (ActivityGuard.getInstance().canStartActivity(intent)) {
            super.startActivity(intent, options);
        }
    }

}
