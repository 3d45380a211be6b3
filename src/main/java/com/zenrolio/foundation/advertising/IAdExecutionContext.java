/*
 * Lets ad code post a runnable to the UI thread, through a second overload that also takes an int,
 * and cancel it.
 */
package com.zenrolio.foundation.advertising;

import tasks2.InvocableRunnable;

public interface IAdExecutionContext {
    void scheduleOnUiThread(InvocableRunnable v);

    void scheduleOnUiThread(InvocableRunnable v, int i);

    void cancelAction(InvocableRunnable v);
}
