/*
 * Wraps an Android Context and passes every call to the base, plus a static lastKey that all
 * instances share.
 */
package app.context;

import android.content.Context;
import android.content.ContextWrapper;

public class TrackingContext extends ContextWrapper {

    public static String lastKey;

    public TrackingContext(Context base) {
        super(base);
    }
}
