/*
 * A lifecycle observer that forwards one lifecycle event to a DestroyCallback. Its c override
 * calls callback.onDestroy(), and every other override (a, d, f, g, h) is empty, so those events
 * are ignored.
 */
package com.zenrolio.foundation.android.userinteraction.themes;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import transition.DestroyCallback;

public final class ThemesFragmentDestroyObserver implements DefaultLifecycleObserver {

    /**
     * Set once in the constructor and read by c, so a null callback fails only when c is called.
     */
    public final DestroyCallback callback;

    public ThemesFragmentDestroyObserver(DestroyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void c(LifecycleOwner owner) {
        callback.onDestroy();
    }


    @Override
    public void a(LifecycleOwner owner) {
    }

    @Override
    public void d(LifecycleOwner owner) {
    }

    @Override
    public void f(LifecycleOwner owner) {
    }

    @Override
    public void g(LifecycleOwner owner) {
    }

    @Override
    public void h(LifecycleOwner owner) {
    }
}
