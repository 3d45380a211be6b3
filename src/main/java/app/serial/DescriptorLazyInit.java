/*
 * Computes one part of a GeneratedSerialDescriptor on invoke, chosen by selector: 0 gives the
 * generated serializer's child serializers, 1 gives descriptors of its type-parameter serializers,
 * and any other value builds a descriptor from the owner and its type-parameter descriptors.
 * Selectors 0 and 1 first fetch the owner's generated serializer and fall back when it or its
 * array is null.
 */
package app.serial;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class DescriptorLazyInit implements Function0 {
    public final int selector;
    public final GeneratedSerialDescriptor owner;
    public DescriptorLazyInit(GeneratedSerialDescriptor owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // The selector picks which lazily computed part of the descriptor is built
        switch (selector) {
            case 0:
                ya.b_2[] parentSerializers;
                ParametrizedSerializer parentSerializer = owner.getGeneratedSerializer();
                if (parentSerializer != null) {
                    parentSerializers = parentSerializer.childSerializers();
                    if (parentSerializers != null) {
                        return parentSerializers;
                    }
                }
                // Used when there is no generated serializer or it returns null, so callers get
                // SerializerUtils.EMPTY_SERIALIZERS instead of null.
                return SerializerUtils.EMPTY_SERIALIZERS;
            case 1:
                ya.b_2[] typeParameterSerializers;
                ParametrizedSerializer anyParentSerializer = owner.getGeneratedSerializer();
                ArrayList descriptors = null;
                if (anyParentSerializer != null && (typeParameterSerializers = anyParentSerializer.typeParametersSerializers()) != null) {
                    ArrayList<Object> descriptorList = new ArrayList(typeParameterSerializers.length);
                    for (ya.b_2 typeParameterSerializer : typeParameterSerializers) {
                        descriptorList.add(typeParameterSerializer.getDescriptor());
                    }
                    descriptors = descriptorList;
                }
                // The list stays null when there is no serializer or no type-parameter array, and
                // that null is passed on; two type-parameter serializers yield a two-element list
                // of their descriptors in the same order.
                return SerializerUtils.typeParametersDescriptors(descriptors);
            default:
                // Needs typeParameterDescriptors to be an R9.h whose value is an Aa.q_2 array;
                // anything else throws ClassCastException.
                Aa.q_2[] arr = (Aa.q_2[]) ((R9.h) owner.typeParameterDescriptors).getValue();
                return SerializerUtils.createDescriptor(owner, arr);
        }
    }
}
