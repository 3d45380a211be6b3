/*
 * Static wrappers that each make one platform call: setting a bottom app bar's ambient or spot
 * outline shadow color to 0, reading a display cutout's bottom safe inset, and creating or
 * building PrecomputedText parameters. The inset and build results are not returned, so those two
 * calls run only for their effect.
 */
package app.compat2;

import android.text.PrecomputedText;
import android.text.TextPaint;
import android.view.DisplayCutout;

import com.google.android.material.bottomappbar.BottomAppBar;

public abstract class BottomAppBarCompat {
    public static void clearAmbientShadowColor(BottomAppBar bottomAppBar) {
        // A color int of 0 is fully transparent, so the ambient shadow is not drawn.
        bottomAppBar.setOutlineAmbientShadowColor(0);
    }
    public static void getSafeBottomInset(DisplayCutout displayCutout) {
        displayCutout.getSafeInsetBottom();
    }
    public static void buildParams(PrecomputedText.Params.Builder builder) {
        builder.build();
    }
    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }
    public static void clearSpotShadowColor(BottomAppBar bottomAppBar) {
        bottomAppBar.setOutlineSpotShadowColor(0);
    }
}
