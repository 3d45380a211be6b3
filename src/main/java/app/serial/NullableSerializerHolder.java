/*
 * Immutable holder for one serializer that may be null, so a missing serializer is stored rather
 * than rejected.
 */
package app.serial;

import org.jetbrains.annotations.Nullable;

public final class NullableSerializerHolder {
    public final ya.b_2 serializer;
    public NullableSerializerHolder(@Nullable ya.b_2 serializer) {
        this.serializer = serializer;
    }
}
