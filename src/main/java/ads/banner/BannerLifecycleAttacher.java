/*
 * Deferred task that, when run, hands a BannerProviderAction for this container and placement to
 * FontLoader.runOnLifecycle, using the container's lifecycle.
 */
package ads.banner;

import androidx.lifecycle.u_2;

import app.font.FontLoader;

import com.zenrolio.foundation.android.advertising.banner.BannerAdContainer;

public final class BannerLifecycleAttacher implements Runnable {

    public final BannerAdContainer container;
    public final String placement;

    public BannerLifecycleAttacher(BannerAdContainer container, String str) {
        this.container = container;
        this.placement = str;
    }

    @Override
    public final void run() {
        BannerAdContainer bannerAdContainer = this.container;
        u_2 lifecycle = bannerAdContainer.lifecycle;
        // With no lifecycle set on the container, nothing is scheduled and this placement is
        // dropped for this run.
        if (lifecycle != null) {
            FontLoader.runOnLifecycle(lifecycle, new BannerProviderAction(bannerAdContainer, this.placement));
        }
    }
}
