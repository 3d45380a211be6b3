/*
 * Adds setValue, which stores obj2 as the property's value for the owner obj.
 */
package app.observable;

import reflect.KProperty;

public interface ReadWriteProperty extends ReadOnlyProperty {
    void setValue(Object obj, KProperty kProperty, Object obj2);
}
