/*
 * Contract for a banner ad source that builds banner views for an activity and reports their
 * height and refresh period.
 */
package ads.banner;

import android.app.Activity;
import android.content.Context;

public interface BannerAdProvider {

    String getId();

    BannerAdView createBannerAdView(Activity activity, Context context, int i);

    int getAdHeight(Context context, int i);

    long getAdRefreshIntervalSeconds();
}
