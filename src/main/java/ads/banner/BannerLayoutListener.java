/*
 * One-shot global layout listener that asks a BannerAdContainer to load its banner once the
 * watched view has completed a layout pass.
 */
package ads.banner;

import android.view.View;
import android.view.ViewTreeObserver;

import com.zenrolio.foundation.android.advertising.banner.BannerAdContainer;

public final class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final View view;
    public final BannerAdContainer container;

    public BannerLayoutListener(View view, BannerAdContainer bannerAdContainer) {
        this.view = view;
        this.container = bannerAdContainer;
    }

    @Override
    public final void onGlobalLayout() {
        View view = this.view;
        // Unregistered before loading, so later layout passes never trigger a second load.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The cast throws ClassCastException unless the watched view is a BannerAdContainer.
        BannerAdContainer bannerAdContainer = (BannerAdContainer) view;
        boolean z = BannerAdContainer.isFirstImpressionReported;
        this.container.loadBannerAd();
    }
}
