/*
 * Thread whose run calls invoke on the given SwitchFunction; start() runs it on a new thread,
 * while calling run() directly runs it on the caller's thread.
 */
package app.threads;

import app.promotion.SwitchFunction;

public final class InvokeThread extends Thread {

    public final SwitchFunction runnable;

    public InvokeThread(SwitchFunction runnable) {
        super();
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        runnable.invoke();
    }
}
