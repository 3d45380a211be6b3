/*
 * Finishes an action bar show or hide animation by updating the ResetEvent passed in at
 * construction. A mode of 0 runs the hide cleanup and any other value runs the show cleanup; both
 * clear the owner's currentAnimator.
 */
package app.sun;

import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import java.util.WeakHashMap;

import view.ContentInserter;
import view.LifecycleHolder;
import view.ViewAnimatorListener;

public final class ActionBarAnimationListener extends ViewAnimatorListener {
    public final int mode;
    public final ResetEvent owner;

    public ActionBarAnimationListener(ResetEvent owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd() {
        ResetEvent owner = this.owner;
        switch (this.mode) {
            // hide animation finished
            case 0:
                // Translations are reset only in overlay mode and only when a context view exists,
                // and the container is reset in the same step.
                if (owner.overlayMode) {
                    View view = owner.contextView;
                    if (view != null) {
                        view.setTranslationY(0.0f);
                        owner.actionBarContainer.setTranslationY(0.0f);
                    }
                }
                // 8 is View.GONE, so the hidden bar no longer takes layout space.
                owner.actionBarContainer.setVisibility(8);
                owner.actionBarContainer.setTransitioning(false);
                owner.currentAnimator = null;
                androidx.appcompat.view.a_2 callback = owner.actionMode;
                // A pending action mode is given the stored callback, then both fields are nulled
                // so a later hide does not pass it again.
                if (callback != null) {
                    callback.a(owner.actionModeCallback);
                    owner.actionModeCallback = null;
                    owner.actionMode = null;
                }
                ActionBarOverlayLayout actionBarOverlayLayout = owner.overlayLayout;
                // Insets are re-requested only when an overlay layout is present; without one this
                // step is skipped.
                if (actionBarOverlayLayout != null) {
                    WeakHashMap weakHashMap = ContentInserter.viewMap;
                    LifecycleHolder.requestApplyInsets(actionBarOverlayLayout);
                }
                return;
            // show animation finished
            default:
                owner.currentAnimator = null;
                // The bar stays visible, and requestLayout has the container measured and laid out
                // again.
                owner.actionBarContainer.requestLayout();
                return;
        }
    }
}
