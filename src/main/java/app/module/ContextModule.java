package app.module;

import android.content.Context;

/**
 * Holds the application context that the singleton component hands to every binding that needs a
 * Context (Hilt's application-context module).
 */
public final class ContextModule {
    public final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }
}
