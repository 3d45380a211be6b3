/*
 * Pre-draw listener that cancels each draw while state.readiness is not ready. Once it is ready,
 * it removes itself from the view's tree observer and lets drawing go ahead.
 */
package ui.draw;

import android.view.View;
import android.view.ViewTreeObserver;

public final class PreDrawDismisser implements ViewTreeObserver.OnPreDrawListener {

    public final ApplicationContextProvider.PreDrawState state;
    public final View view;

    public PreDrawDismisser(ApplicationContextProvider.PreDrawState preDrawState, View view) {
        this.state = preDrawState;
        this.view = view;
    }

    @Override
    public final boolean onPreDraw() {
        if (!state.readiness.isReady()) {
            // Returning false skips this frame; the listener stays registered, so readiness is
            // checked again before the next pass.
            return false;
        }
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
