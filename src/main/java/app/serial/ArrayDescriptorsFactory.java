/*
 * On invoke, builds an array of count Aa.q_2 values, one for each of the ActionQueue's first count
 * element names, each made by Aa.b_2.n with Aa.B_2.a and an empty array.
 */
package app.serial;

import kotlin.jvm.functions.Function0;

public final class ArrayDescriptorsFactory implements Function0 {
    public final int count;
    public final String prefix;
    public final ActionQueue descriptor;

    @Override
    public final Object invoke() {
        int count = this.count;
        Aa.q_2[] descriptors = new Aa.q_2[count];
        // One descriptor per element, named "<prefix>.<element name>"
        for (int i = 0; i < count; i++) {
            // Example: prefix Foo and element name bar give Foo.bar; count 0 returns an empty
            // array, and a count above elementNames' length throws ArrayIndexOutOfBoundsException.
            descriptors[i] = Aa.b_2.n(prefix + "." + descriptor.elementNames[i], Aa.B_2.a, new Aa.q_2[0]);
        }
        return descriptors;
    }
    public ArrayDescriptorsFactory(int count, String prefix, ActionQueue descriptor) {
        this.count = count;
        this.prefix = prefix;
        this.descriptor = descriptor;
    }
}
