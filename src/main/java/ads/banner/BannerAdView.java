/*
 * Banner view contract: an Android View, a listener and lifecycle calls, with setPlacement
 * defaulting to a no-op.
 */
package ads.banner;

import android.view.View;

public interface BannerAdView {

    View getView();

    void setListener(AdListener2 adListener);

    void start();

    default void setPlacement(String placement) {
    }

    void pause();

    void resume();

    void destroy();

    void notifyVisibilityChanged(boolean visible);
}
