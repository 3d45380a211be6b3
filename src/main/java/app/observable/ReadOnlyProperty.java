/*
 * Delegated-property read contract: getValue returns the value for an owner and property.
 */
package app.observable;

import reflect.KProperty;

public interface ReadOnlyProperty {
    Object getValue(Object obj, KProperty kProperty);
}
