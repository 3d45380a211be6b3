/*
 * Static wrappers over Android platform APIs. They query SDK extension versions, build a
 * WindowInsetsAnimation or its Bounds, set the insets for a type mask, and set the system bars'
 * behavior.
 */
package app.compat;

import android.graphics.Insets;
import android.os.ext.SdkExtensions;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

public abstract class SdkCompat {
    public static int getExtensionVersion30() {
        // 30 is Build.VERSION_CODES.R, so this returns the extension level of the API 30 SDK. The
        // method below does the same for 31, which is S.
        return SdkExtensions.getExtensionVersion(30);
    }

    public static int getExtensionVersion31() {
        return SdkExtensions.getExtensionVersion(31);
    }

    public static WindowInsetsAnimation.Bounds createBounds(Insets insets, Insets insets2) {
        // The first Insets is the lower bound and the second is the upper bound of the animation.
        return new WindowInsetsAnimation.Bounds(insets, insets2);
    }

    public static WindowInsetsAnimation createWindowInsetsAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
        // typeMask is built from WindowInsets.Type flags, and durationMillis is the animation's
        // expected length in milliseconds.
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

    public static void doNothing() {
    }

    public static void setInsets(WindowInsets.Builder builder, int typeMask, Insets insets) {
        builder.setInsets(typeMask, insets);
    }

    public static void setSystemBarsBehaviorTransient(WindowInsetsController windowInsetsController) {
        // 2 is WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE: hidden system bars
        // come back for a short time after a swipe from the edge.
        windowInsetsController.setSystemBarsBehavior(2);
    }

    public static int getExtensionVersionLatest() {
        return SdkExtensions.getExtensionVersion(1000000);
    }
}
