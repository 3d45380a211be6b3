/*
 * Extends Firebase's startup provider: after the base initialization it registers lifecycle
 * callbacks that add the shared click listener to Firebase In-App Messaging whenever an activity
 * starts.
 */
package com.zenrolio.marketing.provider;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;

import callbacks.LifecycleCallbacks;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.provider.FirebaseInitProvider;

import listeners.ClickListener;

public class FirebaseWrappedInitProvider extends FirebaseInitProvider {

    public static final int initFlags;
    public final ClickListener clickListener = new ClickListener(0);

    static {
        initFlags = 0;
    }

    @Override
    public boolean onCreate() {
        super.onCreate();

        // The cast assumes the provider's context is the Application; any other Context type would
        // throw ClassCastException.
        Application application = (Application) getContext();
        application.registerActivityLifecycleCallbacks(new LifecycleCallbacks() {
            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                FirebaseInAppMessaging.getInstance().addClickListener(clickListener);
            }
        });

        return false;
    }
}
