/*
 * Static one-call wrappers around Android framework APIs. They cover WindowInsets.Builder setters
 * for several kinds of inset, a predefined vibration effect, a view's transition alpha and
 * transition visibility, and CoordinatorLayout's saving of styleable attribute data. Every method
 * only forwards its arguments, apart from the fixed values noted below.
 */
package app.carousel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.os.VibrationEffect;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class PlatformApiHelper {
    public static void applySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static void applyMandatorySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void applyTappableElementInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    public static VibrationEffect createPredefinedVibration() {
        // Effect id 0 is VibrationEffect.EFFECT_CLICK, so this always returns the standard click
        // effect.
        return VibrationEffect.createPredefined(0);
    }

    public static WindowInsets.Builder newInsetsBuilder(WindowInsets insets) {
        // Starts from a copy of the given insets, so the setters in this class change only the
        // inset kinds they name before build() is called.
        return new WindowInsets.Builder(insets);
    }

    public static void applyTransitionAlpha(float f, View view) {
        // Transition alpha is multiplied with the view's own alpha while it is drawn, and it
        // leaves getAlpha() unchanged.
        view.setTransitionAlpha(f);
    }

    public static void applyTransitionVisibility(int visibility, View view) {
        view.setTransitionVisibility(visibility);
    }

    public static void applySystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void saveStyleableAttributes(CoordinatorLayout coordinatorLayout, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray) {
        // Passes defStyleAttr 0 together with a fixed default style resource id. This records the
        // attribute data as if the values came from that style.
        coordinatorLayout.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, 0, 2132084147);
    }

    public static void saveStyleableAttributesWithStyle(CoordinatorLayout coordinatorLayout, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray, int defStyleAttr) {
        // Passes the caller's style attribute and no default style resource (0), which is the
        // reverse of the method above.
        coordinatorLayout.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, defStyleAttr, 0);
    }

    public static void applyStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }
}
