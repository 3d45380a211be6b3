/*
 * Holds back drawing of the view until PreDrawState2's readiness reports true, then unregisters
 * itself so later frames draw without the check.
 */
package ui.draw;

import android.view.View;
import android.view.ViewTreeObserver;

public final class PreDrawWaiter implements ViewTreeObserver.OnPreDrawListener {

    public final ApplicationContextProvider.PreDrawState2 state;
    public final View view;

    public PreDrawWaiter(ApplicationContextProvider.PreDrawState2 state, View view) {
        this.state = state;
        this.view = view;
    }

    @Override
    public final boolean onPreDraw() {
        if (!state.readiness.isReady()) {
            // False cancels the current draw but keeps this listener attached, so the check
            // repeats on every later pre-draw.
            return false;
        }
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
