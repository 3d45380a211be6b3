/*
 * Function1 that unboxes the Boolean it receives, boxes it again and sends it to the owner
 * channel, cast to EventSink, then returns Unit. Both kind branches do the same thing.
 */
package app.alarm.settings;

import app.channels.EventChannel;
import app.channels.EventSink;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BooleanForwarder implements Function1 {

    public final int kind;
    public final EventChannel owner;

    public BooleanForwarder(EventChannel eventChannel, int i) {
        this.kind = i;
        this.owner = eventChannel;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                ((EventSink) this.owner).send(Boolean.valueOf(((Boolean) value).booleanValue()));
                return Unit.INSTANCE;
            default:
                ((EventSink) this.owner).send(Boolean.valueOf(((Boolean) value).booleanValue()));
                return Unit.INSTANCE;
        }
    }
}
