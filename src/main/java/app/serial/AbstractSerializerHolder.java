/*
 * An abstract class with no members, usable only as a common base type.
 */
package app.serial;

public abstract class AbstractSerializerHolder {
}
