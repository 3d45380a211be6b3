/*
 * Callbacks for a drawer's close, open, state-change and slide-offset events.
 */
package drawer;

import android.view.View;

public interface DrawerStateListener {
    public void onDrawerClosed(View view);

    public void onDrawerOpened(View view);

    public void onDrawerStateChanged();

    public void onSlide(float v);
}
