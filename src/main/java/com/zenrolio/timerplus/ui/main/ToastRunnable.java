/*
 * Runnable that shows a Toast with the given string resource and duration, using the application
 * as context, so it can be posted and run later.
 */
package com.zenrolio.timerplus.ui.main;

import android.widget.Toast;

import com.zenrolio.foundation.android.ZenrolioApplication;

public final class ToastRunnable implements Runnable {
    public final ZenrolioApplication activity;
    /**
     * Passed straight to Toast.makeText, so it is expected to be a Toast length constant.
     */
    public final int duration;
    public final int messageResId;

    /**
     * The message resource comes first and the duration second.
     */
    public ToastRunnable(ZenrolioApplication zenrolioApplication, int i, int i2) {
        this.activity = zenrolioApplication;
        this.messageResId = i;
        this.duration = i2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Toast.makeText(this.activity, this.messageResId, this.duration).show();
    }
}
