/*
 * Runnable that flags its timer as timed out, then calls the options' timeout listener and then
 * the complete listener.
 */
package app.tasks;

public final class TimeoutTask implements Runnable {
    public final TimeoutTimer timer;
    public final TaskOptions options;

    public TimeoutTask(TimeoutTimer timeoutTimer, TaskOptions taskOptions) {
        this.timer = timeoutTimer;
        this.options = taskOptions;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.timer.timedOut = true;
        TaskOptions taskOptions = this.options;
        taskOptions.getTimeoutListener().onTimeout();
        taskOptions.getCompleteListener().onComplete();
    }
}
