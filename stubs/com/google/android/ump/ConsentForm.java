// Stand-in for the Google User Messaging Platform SDK (com.google.android.ump:user-messaging-platform), which no
// registry here serves. It answers as a device outside the consent region: consent is not required, ads may be
// requested, privacy options are not required, and no form is ever shown.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    void show(Activity activity, OnConsentFormDismissedListener listener);
}
