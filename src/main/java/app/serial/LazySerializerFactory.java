/*
 * On invoke, passes the key to the owner's serializerFactory, casts the result to ya.b_2 and wraps
 * it, possibly null, in a NullableSerializerHolder.
 */
package app.serial;

import kotlin.jvm.functions.Function0;

public final class LazySerializerFactory implements Function0 {
    public final AdController owner;
    public final ja.c_2 key;
    public LazySerializerFactory(AdController owner, ja.c_2 key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        return new NullableSerializerHolder((ya.b_2) owner.serializerFactory.invoke(key));
    }
}
