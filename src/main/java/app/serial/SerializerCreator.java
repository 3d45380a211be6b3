/*
 * Interface that builds a serializer for a type from its type-argument serializers.
 */
package app.serial;

import java.util.ArrayList;

public interface SerializerCreator {
    Object createSerializer(ja.c_2 type, ArrayList typeArgumentSerializers);
}
