// Stand-in for the Google User Messaging Platform SDK (com.google.android.ump:user-messaging-platform), which no
// registry here serves. It answers as a device outside the consent region (consent not required, ads may be
// requested, privacy options not required, no form), unless the request's debug settings set the EEA debug
// geography, or set none while the host puts the device in the region (deviceInConsentRegion): then consent is
// required until given, a plain form asks for it (Consent / Do not consent, kept as the IAB purpose consents the
// app reads), and privacy options are required (the same form again).
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    /** Where the device is: the SDK learns it from the network, here the host sets it (the start's start.region). */
    public static boolean deviceInConsentRegion;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation.StandIn();
        }
        return consentInformation;
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    /** Outside the consent region no form exists: the load fails. In it, the plain form loads. */
    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener successListener,
                                       OnConsentFormLoadFailureListener failureListener) {
        boolean available = getConsentInformation(context).isConsentFormAvailable();
        // As the SDK does, the form loads later on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (available) {
                successListener.onConsentFormLoadSuccess(new PlainForm());
            } else {
                failureListener.onConsentFormLoadFailure(new FormError(FormError.ErrorCode.INTERNAL_ERROR, "No available form can be built."));
            }
        });
    }

    /** When privacy options are required, the form shows again; else it is dismissed with an error at once. */
    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        if (getConsentInformation(activity).getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            new PlainForm().show(activity, listener);
        } else {
            listener.onConsentFormDismissed(new FormError(FormError.ErrorCode.INTERNAL_ERROR, "Privacy options form is not required."));
        }
    }

    static boolean consentGiven(Context context) {
        return prefs(context).contains(PURPOSE_CONSENTS);
    }

    private static final String PURPOSE_CONSENTS = "IABTCF_PurposeConsents";

    /** The IAB TCF values live in the app's default shared preferences, where the app reads them. */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** A plain dialog: the user consents (every purpose allowed) or does not (every purpose denied). */
    private static final class PlainForm implements ConsentForm {
        @Override
        public void show(Activity activity, OnConsentFormDismissedListener listener) {
            new AlertDialog.Builder(activity)
                    .setTitle("Ads and your data")
                    .setMessage("This app and its ad partners ask for your consent to use your data for ads.")
                    .setCancelable(false)
                    .setPositiveButton("Consent", (dialog, which) -> answer(activity, listener, "11111111111"))
                    .setNegativeButton("Do not consent", (dialog, which) -> answer(activity, listener, "00000000000"))
                    .show();
        }

        private static void answer(Activity activity, OnConsentFormDismissedListener listener, String purposes) {
            prefs(activity).edit().putInt("IABTCF_gdprApplies", 1).putString(PURPOSE_CONSENTS, purposes).commit();
            ((ConsentInformation.StandIn) getConsentInformation(activity)).setObtained();
            listener.onConsentFormDismissed(null);
        }
    }
}
