/*
 * Contract for turning objects to and from an encoded form, along with a descriptor of that form.
 */
package app.serialization2;

import app.serialization.Decoder;
import app.serialization.Encoder;
import app.support.SerialDescriptor;

public interface Serializer {
    Object deserialize(Decoder decoder);

    SerialDescriptor getDescriptor();

    void serialize(Encoder encoder, Object obj);
}
