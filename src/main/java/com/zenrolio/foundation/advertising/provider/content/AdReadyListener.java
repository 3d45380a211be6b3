package com.zenrolio.foundation.advertising.provider.content;

/**
 * Told when a dispatcher has an ad ready to show (true) and when it no longer has one (false).
 */
public interface AdReadyListener {
    void onAdReady(boolean isReady);
}
