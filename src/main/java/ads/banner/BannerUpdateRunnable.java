/*
 * Runnable with two behaviours chosen by type. Type 0 treats arg1 as a BannerAdContainer and arg2
 * as a Context: it swaps the in-house banner view for a newly created one, offset by the separator
 * height, then reposts itself every 3000 ms while the container has a refresh handler. Any other
 * type runs arg2 as a Runnable and releases the ResourceHandle in arg1 afterwards, even when that
 * runnable throws.
 */
package ads.banner;

import android.content.Context;
import android.os.Handler;
import android.widget.FrameLayout;

import ads.banner.wrapper.BannerAdWrapper;
import app.resource.ResourceHandle;

import com.zenrolio.foundation.android.advertising.banner.BannerAdContainer;

import kotlin.NoWhenBranchMatchedException;

public final class BannerUpdateRunnable implements Runnable {

    public final int type;
    public final Object arg1;
    public final Object arg2;

    public BannerUpdateRunnable(int i, Object obj, Object obj2) {
        this.type = i;
        this.arg1 = obj;
        this.arg2 = obj2;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Replaces the in-house banner view and schedules the next refresh
                BannerAdContainer bannerAdContainer = (BannerAdContainer) this.arg1;
                BannerAdWrapper bannerAdWrapper = bannerAdContainer.inHouseAdView;
                if (bannerAdWrapper != null) {
                    // The old view is removed first, so no more than one in-house view is attached
                    // by this method at a time.
                    bannerAdContainer.removeView(bannerAdWrapper.getView());
                }
                bannerAdContainer.inHouseAdView = null;
                BannerAdWrapper createView = bannerAdContainer.inHouseConfiguration.createView(bannerAdContainer.activity, (Context) this.arg2, bannerAdContainer, bannerAdContainer.darkTheme);
                // createView may return null; then nothing is added and inHouseAdView stays null
                // until the next pass.
                if (createView != null) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
                    // Ordinal 0 pushes the ad down with a top margin equal to the separator
                    // height, and ordinal 1 lifts it with a bottom margin. For example, a 2 px
                    // separator with ordinal 0 gives topMargin 2. Any other ordinal throws.
                    int ordinal = bannerAdContainer.containerConfiguration.separatorPosition.ordinal();
                    BannerConfiguration containerConfiguration = bannerAdContainer.containerConfiguration;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            throw new NoWhenBranchMatchedException();
                        }
                        layoutParams.bottomMargin = containerConfiguration.separatorHeightPx;
                    } else {
                        layoutParams.topMargin = containerConfiguration.separatorHeightPx;
                    }
                    // Index 0 places the ad first among the container's children, so it is drawn
                    // beneath them.
                    bannerAdContainer.addView(createView.getView(), 0, layoutParams);
                }
                bannerAdContainer.inHouseAdView = createView;
                // The same runnable is reposted, so the refresh loop continues as long as
                // refreshHandler is non-null when a pass ends.
                Handler handler = bannerAdContainer.refreshHandler;
                if (handler != null) {
                    handler.postDelayed(this, 3000L);
                    return;
                }
                return;
            default:
                ResourceHandle resourceHandle = (ResourceHandle) this.arg1;
                try {
                    ((Runnable) this.arg2).run();
                } finally {
                    // Released in finally, so the handle is freed even when the wrapped runnable
                    // throws.
                    resourceHandle.release();
                }
                return;
        }
    }
}
