package com.zenrolio.foundation.advertising.provider.content;

/**
 * Callbacks of one show request.
 */
public interface OnAdShowListener {
    void onDisplay(AdInfo adInfo);

    void onDismiss(AdInfo adInfo);

    void onError(String errorMessage, AdInfo adInfo);
}
