/*
 * Marker type grouping the loop, mute, none and unmute control singletons.
 */
package app.timer3;

public interface ControlAction {
}
