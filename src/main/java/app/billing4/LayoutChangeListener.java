/*
 * Runs a stored callback whenever a view's size changes during layout, and ignores layouts that
 * only move the view.
 */
package app.billing4;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final Function0<?> sizeChangeCallback;

    public LayoutChangeListener(Function0<?> deferredAction) {
        this.sizeChangeCallback = deferredAction;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        Function0<?> deferredAction;
        // Compares the new width and height with the old ones. For example, left 0→10 with right
        // 100→110 keeps the width at 100, so a pure shift does not fire the callback.
        if ((i3 - i) != (i7 - i5) || (i4 - i2) != (i8 - i6)) {
            deferredAction = this.sizeChangeCallback;
            deferredAction.invoke();
        }
    }
}
