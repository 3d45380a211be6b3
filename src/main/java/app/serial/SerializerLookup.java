/*
 * Interface that maps one ja.c_2 value to a ya.b_2 serializer.
 */
package app.serial;

public interface SerializerLookup {
    public ya.b_2 serializerFor(ja.c_2 kClass);
}
