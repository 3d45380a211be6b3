/*
 * Wraps the process-wide lifecycle and lets any thread register observers on it by running the
 * registration on the main thread.
 */
package com.zenrolio.foundation.android;

import logging.LogLevel;
import logging.Logger;
import logging.LoggerFactory;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

public final class ApplicationLifecycle {
    public static final Logger logger = LoggerFactory.create(ApplicationLifecycle.class.getSimpleName(),
        LogLevel.Info);
    public final Lifecycle lifecycle;

    public ApplicationLifecycle() {
        this.lifecycle = ProcessLifecycleOwner.get().getLifecycle();
        this.lifecycle.addObserver(new DefaultLifecycleObserver() {
        });
    }

    public final void addObserver(final DefaultLifecycleObserver lifecycleObserver) {
        Runnable task = () -> lifecycle.addObserver(lifecycleObserver);
        // androidx lifecycle registries require registration on the main thread. From other
        // threads the observer is posted, so it may not be registered yet when this method
        // returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
