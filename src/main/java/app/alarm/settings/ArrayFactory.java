/*
 * Function0 that, on each call, returns a new Object array of nulls whose length equals the number
 * of source flows.
 */
package app.alarm.settings;

import app.flow.Flow2;

import kotlin.jvm.functions.Function0;

public final class ArrayFactory implements Function0 {

    public final Flow2[] sources;

    public ArrayFactory(Flow2[] flowArr) {
        this.sources = flowArr;
    }

    // One slot per source flow
    @Override
    public final Object invoke() {
        return new Object[this.sources.length];
    }
}
