// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), a service not rebuilt here.
// Not an SDK class: the shared part of the stand-in. Every load succeeds on the main looper with a
// placeholder: a grey box labelled "Ad" (banner) or a full-screen grey dialog labelled "Ad" with a
// Close button (interstitial, app-open). Paid events report a zero value.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Not an SDK class: post defers work to the main looper, and FullScreen backs both interstitial
 * and app-open ads, so both share its one-show rule and its callbacks.
 */
public final class PlaceholderAds {
    public static final String LABEL = "Ad";
    public static final String CLOSE = "Close";
    public static final int COLOR = Color.LTGRAY;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlaceholderAds() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static TextView createLabel(Context context) {
        TextView label = new TextView(context);
        label.setText(LABEL);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.DKGRAY);
        label.setBackgroundColor(COLOR);
        return label;
    }

    public static AdValue zeroValue() {
        return new AdValue(0, "USD", 0L);
    }

    /** A full-screen ad: shown once; a second show fails as in the SDK. */
    public static final class FullScreen {
        private final String adUnitId;
        private final ResponseInfo responseInfo = new ResponseInfo();
        private FullScreenContentCallback callback;
        private OnPaidEventListener onPaidEventListener;
        private boolean shown;

        public FullScreen(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public String getAdUnitId() {
            return adUnitId;
        }

        public ResponseInfo getResponseInfo() {
            return responseInfo;
        }

        public FullScreenContentCallback getCallback() {
            return callback;
        }

        public void setCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        public void setOnPaidEventListener(OnPaidEventListener listener) {
            this.onPaidEventListener = listener;
        }

        /**
         * The callback is read once here, so the dismiss event goes to the callback set when show
         * ran; the shown, impression and paid events fire before show returns.
         */
        public void show(Activity activity) {
            final FullScreenContentCallback cb = callback;
            if (shown) {
                if (cb != null) {
                    cb.onAdFailedToShowFullScreenContent(
                            new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
                }
                return;
            }
            shown = true;
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            FrameLayout root = new FrameLayout(activity);
            root.addView(createLabel(activity), new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            Button close = new Button(activity);
            close.setText(CLOSE);
            close.setOnClickListener((View v) -> dialog.dismiss());
            root.addView(close, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END));
            dialog.setContentView(root);
            dialog.setOnDismissListener(d -> {
                if (cb != null) {
                    cb.onAdDismissedFullScreenContent();
                }
            });
            dialog.show();
            if (cb != null) {
                cb.onAdShowedFullScreenContent();
                cb.onAdImpression();
            }
            if (onPaidEventListener != null) {
                onPaidEventListener.onPaidEvent(zeroValue());
            }
        }
    }
}
