/*
 * Measures an extra-time button's bounds afresh on each invoke, so the result follows the current
 * layout rather than a snapshot taken at construction.
 */
package ui.timer.fullscreen;

import android.graphics.Rect;
import android.view.View;

import com.zenrolio.timerplus.ui.timer.fullscreen.widget.ExtraTimeFullContainer;

import kotlin.jvm.functions.Function0;

/**
 * Returns the bounds of an extra-time button in the container's coordinates;
 * kind 0 selects the left button, any other kind the right one.
 */
public final class ExtraTimeRectProvider implements Function0<Rect> {

    public final int kind;
    public final ExtraTimeFullContainer container;

    public ExtraTimeRectProvider(ExtraTimeFullContainer container, int kind) {
        this.kind = kind;
        this.container = container;
    }

    @Override
    public Rect invoke() {
        switch (kind) {
            case 0: {
                View leftExtraTimeButton = container.getLeftExtraTimeButton();
                // A new Rect per call lets callers keep or change the result without affecting
                // later calls.
                Rect rect = new Rect();
                // getDrawingRect fills the rect in the button's own coordinates, offset by its
                // scroll position.
                leftExtraTimeButton.getDrawingRect(rect);
                // Converts the rect in place to the container's coordinates; ViewGroup throws
                // IllegalArgumentException if the button is not one of its descendants.
                container.offsetDescendantRectToMyCoords(leftExtraTimeButton, rect);
                return rect;
            }
            default: {
                View rightExtraTimeButton = container.getRightExtraTimeButton();
                Rect rect = new Rect();
                rightExtraTimeButton.getDrawingRect(rect);
                // Applies the same conversion as the left branch to the right button.
                container.offsetDescendantRectToMyCoords(rightExtraTimeButton, rect);
                return rect;
            }
        }
    }
}
