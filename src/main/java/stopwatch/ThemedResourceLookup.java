/*
 * Function0 that defers resolving a resource id through ThemeAttributes.resolve against the stored
 * context; each invoke repeats the lookup.
 */
package stopwatch;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import themes.ThemeAttributes;

public final class ThemedResourceLookup implements Function0 {
    public final Context context;
    public final int resId;

    public ThemedResourceLookup(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    @Override
    public final Object invoke() {
        return ThemeAttributes.resolve(context, resId);
    }
}
