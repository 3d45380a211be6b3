/*
 * Lazily creates one process-wide MainDispatcher with double-checked locking, and each instance
 * owns its own TaskExecutor.
 */
package concurrent;

import F1.f_2;

public final class MainDispatcher extends BaseDispatcher {
    public static final f_2 sLock = new f_2(1);
    /**
     * Volatile so that a thread taking the unlocked fast path sees a fully constructed instance.
     */
    public static volatile MainDispatcher instance;
    public final TaskExecutor handler;

    public MainDispatcher() {
        this.handler = new TaskExecutor();
    }

    public static MainDispatcher getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (MainDispatcher.class) {
            // Rechecked under the lock so that two threads racing past the first check create only
            // one instance.
            if (instance == null) {
                instance = new MainDispatcher();
            }
        }
        return instance;
    }
}
