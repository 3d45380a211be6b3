/*
 * An IAdUnit that shows nothing: it has no view, is never visible, and its lifecycle and display
 * calls do nothing. A request still reports success at once.
 */
package com.zenrolio.foundation.advertising.provider;

import com.zenrolio.foundation.advertising.configuration.AdUnitConfiguration;

public class NullAdUnit extends BannerAdUnitListenerAdapterBase implements IAdUnit {

    @Override
    public void abortAdRequest() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public int getDisplayTimeSeconds() {
        return 0;
    }

    @Override
    public Class<? extends AdUnitConfiguration> getMediatedAdType() {
        // Callers get null here and from getSearchModifier and getView, so they must handle null.
        return null;
    }

    @Override
    public String getSearchModifier() {
        return null;
    }

    @Override
    public int getTimeSinceLastHeartbeatMilliseconds() {
        // Returns -1, a value that no real elapsed time can take.
        return -1;
    }

    @Override
    public Object getView() {
        return null;
    }

    @Override
    public void hideAd(final boolean shouldFailAd) {
    }

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public void pause() {
    }

    @Override
    public void requestAd() {
        // The inherited onReceivedAd runs inside requestAd itself, so listeners see a received ad
        // before requestAd returns.
        onReceivedAd();
    }

    @Override
    public void resume() {
    }

    @Override
    public boolean shouldFailNonPersonalizedAds() {
        return true;
    }

    @Override
    public void showAd() {
    }

    @Override
    public boolean showDuringStartup() {
        return false;
    }
}
