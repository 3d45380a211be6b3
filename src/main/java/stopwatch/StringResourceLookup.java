/*
 * Function0 that defers reading a string resource: each invoke calls Context.getString with the
 * stored id again, with nothing cached.
 */
package stopwatch;

import android.content.Context;

import kotlin.jvm.functions.Function0;

public final class StringResourceLookup implements Function0 {
    public final Context context;
    public final int resId;

    public StringResourceLookup(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    @Override
    public final Object invoke() {
        return context.getString(resId);
    }
}
