/*
 * Static wrappers over Intent's typed parcelable getters that take the expected class; those
 * Intent overloads exist from API 33.
 */
package compat;

import android.content.Intent;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public abstract class IntentExtrasCompat {
    /**
     * Returns the parcelable array stored under key str, typed to cls.
     */
    public static <T> T[] getParcelableArrayCompat(@NonNull Intent intent, String str, @NonNull Class<T> cls) {
        return intent.getParcelableArrayExtra(str, cls);
    }

    public static <T> ArrayList<T> getParcelableArrayListCompat(@NonNull Intent intent, String str, @NonNull Class<? extends T> cls) {
        return intent.getParcelableArrayListExtra(str, cls);
    }

    public static <T> T getParcelableCompat(@NonNull Intent intent, String str, @NonNull Class<T> cls) {
        return intent.getParcelableExtra(str, cls);
    }
}
