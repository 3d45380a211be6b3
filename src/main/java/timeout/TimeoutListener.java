/*
 * No-argument callback, onTimeout, for code that signals a timeout.
 */
package timeout;

public interface TimeoutListener {
    void onTimeout();
}
