/*
 * Interface for one method that supplies a raw, untyped Set.
 */
package app.serial;

import java.util.Set;

public interface KeySetProvider {
    Set provideSet();
}
