/*
 * Gives the id of the thread calling currentThreadId.
 */
package core.threading;

public abstract class ThreadUtils {
    public static final long currentThreadId() {
        return Thread.currentThread().getId();
    }
}
