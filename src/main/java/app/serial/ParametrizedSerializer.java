/*
 * A ya.b_2 that also returns arrays of child and type-parameter serializers.
 */
package app.serial;

public interface ParametrizedSerializer extends ya.b_2{
    ya.b_2[] childSerializers();
    ya.b_2[] typeParametersSerializers();
}
