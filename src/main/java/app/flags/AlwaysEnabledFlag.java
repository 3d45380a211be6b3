/*
 * A Toggle that adds nothing, so isOn keeps the interface default of true.
 */
package app.flags;

public final class AlwaysEnabledFlag implements Toggle {
}
