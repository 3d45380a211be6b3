/*
 * Implements ObjectEncoder by forwarding each object, with the context cast to
 * ObjectEncoderContext, to one of two static encode helpers. The type fixed at construction picks
 * the helper, so one instance always takes the same branch.
 */
package app.encoders;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;
import com.google.firebase.encoders.proto.ProtobufEncoder;

public final class SwitchingObjectEncoder implements ObjectEncoder {
    // 0 selects the JSON encoder, any other value the protobuf one
    public final int type;

    public SwitchingObjectEncoder(int type) {
        this.type = type;
    }

    @Override
    public final void encode(Object object, Object context) {
        switch (type) {
            case 0 -> JsonDataEncoderBuilder.b(object, (ObjectEncoderContext) context);
            default -> ProtobufEncoder.Builder.a(object, (ObjectEncoderContext) context);
        }
    }
}
