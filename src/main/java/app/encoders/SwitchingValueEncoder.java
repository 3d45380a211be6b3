/*
 * Implements ValueEncoder by casting the value and passing it, with the context cast to
 * ValueEncoderContext, to a JsonDataEncoderBuilder helper. The type fixed at construction decides
 * between the String and Boolean paths.
 */
package app.encoders;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

public final class SwitchingValueEncoder implements ValueEncoder {
    // 0 encodes a String value, any other value a Boolean
    public final int type;

    public SwitchingValueEncoder(int type) {
        this.type = type;
    }

    @Override
    public final void encode(Object object, Object context) {
        switch (type) {
            case 0 -> JsonDataEncoderBuilder.c((String) object, (ValueEncoderContext) context);
            // A String reaching this branch throws ClassCastException, as does a Boolean sent to
            // type 0.
            default -> JsonDataEncoderBuilder.a((Boolean) object, (ValueEncoderContext) context);
        }
    }
}
