// Stand-in for the ironSource mediation SDK (com.ironsource.mediationsdk), which no registry here serves: it keeps
// the consent flag the app passes and the activity it was last resumed with; nothing is requested.
package com.ironsource.mediationsdk;

import android.app.Activity;

public final class IronSource {
    private static Boolean consent;
    private static Activity resumedActivity;

    private IronSource() {
    }

    public static void setConsent(boolean consent) {
        IronSource.consent = consent;
    }

    public static void onResume(Activity activity) {
        resumedActivity = activity;
    }

    public static void onPause(Activity activity) {
        resumedActivity = null;
    }
}
