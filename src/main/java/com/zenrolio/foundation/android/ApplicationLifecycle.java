package com.zenrolio.foundation.android;

import logging.LogLevel;
import logging.Logger;
import logging.LoggerFactory;

import app.analytics.DispatchRunnable;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.H_2;
import androidx.lifecycle.W_2;
import androidx.lifecycle.f_2;

public final class ApplicationLifecycle {
    public static final Logger logger = LoggerFactory.create(ApplicationLifecycle.class.getSimpleName(),
        LogLevel.Info);
    public final H_2 lifecycle;

    public ApplicationLifecycle() {
        W_2.i.getClass();
        W_2 instance = W_2.j;
        this.lifecycle = instance.f;
        this.lifecycle.a(new f_2() {
        });
    }

    public final void addObserver(final f_2 lifecycleObserver) {
        DispatchRunnable task = new DispatchRunnable(7, this, lifecycleObserver);
        // Registration always runs on the main thread. Off the main thread it is posted, so it may
        // finish after this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
