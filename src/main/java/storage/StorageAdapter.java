/*
 * Adapts one of two JavaDataStorage static helpers to a Kotlin Function1, choosing the helper by
 * kind.
 */
package storage;

import android.content.Context;

import androidx.datastore.core.CorruptionException;

import com.google.firebase.datastorage.JavaDataStorage;

import kotlin.jvm.functions.Function1;

public final class StorageAdapter implements Function1 {
    public final JavaDataStorage storage;
    public final int kind;

    public StorageAdapter(JavaDataStorage javaDataStorage, int i) {
        this.kind = i;
        this.storage = javaDataStorage;
    }

    @Override
    public final Object invoke(Object obj) {
        Object result;
        switch (this.kind) {
            // Kind 0 expects a CorruptionException, and any other kind expects a Context. An
            // argument of the wrong type throws ClassCastException.
            case 0:
                result = JavaDataStorage.b(this.storage, (CorruptionException) obj);
                break;
            default:
                result = JavaDataStorage.a(this.storage, (Context) obj);
                break;
        }
        return result;
    }
}
