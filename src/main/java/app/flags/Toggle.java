/*
 * Interface whose isOn returns true unless an implementation overrides it.
 */
package app.flags;

public interface Toggle {
    default boolean isOn() {
        return true;
    }
}
