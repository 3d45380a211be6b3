/*
 * Runnable that carries one of several small background jobs, chosen by type, in three untyped
 * slots: owner, source and target. What each slot holds depends on the type. Type 0 runs a
 * CallableTask and posts its result through a Handler, and type 1 reports a future's Boolean to an
 * ExecutionListener. Types 2 and 3 start a WorkerWrapper's work and collect its result, and type 4
 * toggles constraint proxy receivers from Intent extras. Any other type adds a ready WorkSpec to a
 * WorkConstraintsTracker. Callers must fill the slots with the types the chosen case casts them
 * to, or run throws ClassCastException.
 */
package tasks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryChargingProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$NetworkStateProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$StorageNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;

import workers.ExecutionListener;
import workers.WorkerWrapper;

import work.Logger;
import work.WorkResult;

import callbacks.RecreateTask;

import constraints.WorkConstraintsTracker;

import specs.WorkSpec;
import specs.WorkSpecDao;
import specs.WorkSpecDaoImpl;

import components.ComponentEnabler;

import futures.PendingFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public final class TaskRunnable implements Runnable {

    public final int type;

    public Object owner;
    public Object source;
    public Object target;

    public TaskRunnable() {
        type = 0;
    }

    /**
     * Stores its arguments rotated: the first goes to source, the second to target and the third
     * to owner, so callers must order arguments to match.
     */
    public TaskRunnable(Object owner, Object source, Object target, int type){

        this.type = type;

        this.source = owner;
        this.target = source;
        this.owner = target;

    }

    /**
     * Stores each argument in the slot of the same name; flag is not stored.
     */
    public TaskRunnable(int type, Object owner, Object source, Object target, boolean flag) {

        this.type = type;

        this.owner = owner;
        this.source = source;
        this.target = target;
    }

    @Override
    public final void run() {

        // Default for case 1: if waiting on the future throws, the listener is still told true.
        boolean z = true;

        switch (this.type) {
            case 0:
                // If call throws, the Exception is dropped and null is posted to the
                // ResultConsumer inside a RecreateTask.
                Object result = null;
                try {
                    result = ((CallableTask) this.source).call();
                } catch (Exception e) {
                }
                RecreateTask recreateTask = new RecreateTask(4, (ResultConsumer) this.target, result);
                ((Handler) this.owner).post(recreateTask);
                return;


            case 1:

                try {
                    // Blocks until the future completes; an InterruptedException or
                    // ExecutionException leaves z as true.
                    z = ((Boolean) ((PendingFuture) this.owner).get()).booleanValue();
                } catch (InterruptedException | ExecutionException e) {
                }
                ((ExecutionListener) this.source).onExecuted((String) this.target, z);
                return;


            case 2:

                PendingFuture pendingFuture = (PendingFuture) this.target;

                WorkerWrapper workerWrapper = (WorkerWrapper) this.owner;

                // Waits for the source future first, so work starts only after it completes. Any
                // Throwable, from that wait or from startWork, goes to pendingFuture.setException
                // instead of escaping run.
                try {

                    ((PendingFuture) this.source).get();

                    Logger.get().info(WorkerWrapper.TAG, "Starting work for " + workerWrapper.workSpec.id);

                    // The future returned by startWork is kept on the wrapper in workFuture and is
                    // also handed to pendingFuture.
                    pendingFuture.set(workerWrapper.workFuture = workerWrapper.worker.startWork());

                } catch (Throwable th) {

                    pendingFuture.setException(th);

                }

                return;


            case 3:

                String str= (String)this.target;

                WorkerWrapper workerWrapper2 = (WorkerWrapper) this.owner;

                // cleanUp in the finally block runs on every path out of this case: null result,
                // stored result, cancellation or failure.
                try {
                    try {
                        WorkResult workResult = (WorkResult) ((PendingFuture)this.source).get();

                        // A null result is logged and leaves workResult unchanged.
                        if (workResult == null) {
                            Logger.get().warning(WorkerWrapper.TAG, workerWrapper2.workSpec.id + " returned a null result. Treating it as a failure.");
                            return;
                        }

                        Logger.get().info(WorkerWrapper.TAG, String.format("%s returned a %s result.", workerWrapper2.workSpec.id, workResult));

                        workerWrapper2.workResult = workResult;

                        return;

                    } catch (CancellationException e2) {

                        Logger.get().error(WorkerWrapper.TAG, str + " was cancelled", e2);

                    } catch (InterruptedException | ExecutionException e3) {

                        Logger.get().warning(WorkerWrapper.TAG, str + " failed because it threw an exception/error", e3);

                    }

                } finally {

                    workerWrapper2.cleanUp();

                }

                return;


            case 4:

                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.owner;

                Context context = (Context) this.target;

                Intent intent = (Intent) this.source;

                try {

                    // Each flag defaults to false when its extra is missing, so an Intent without
                    // these extras passes false for all four proxies.
                    boolean booleanExtra = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                    boolean booleanExtra2 = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                    boolean booleanExtra3 = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                    boolean booleanExtra4 = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                    Logger.get().info(ConstraintProxyUpdateReceiver.a, "Updating proxies: BatteryNotLowProxy enabled (" + booleanExtra + "), BatteryChargingProxy enabled (" + booleanExtra2 + "), " + "StorageNotLowProxy (" + booleanExtra3 + "), NetworkStateProxy enabled (" + booleanExtra4 + ")");

                    ComponentEnabler.setEnabled(context, ConstraintProxy$BatteryNotLowProxy.class, booleanExtra);

                    ComponentEnabler.setEnabled(context, ConstraintProxy$BatteryChargingProxy.class, booleanExtra2);

                    ComponentEnabler.setEnabled(context, ConstraintProxy$StorageNotLowProxy.class, booleanExtra3);

                    ComponentEnabler.setEnabled(context, ConstraintProxy$NetworkStateProxy.class, booleanExtra4);

                } finally {

                    // finish runs even if reading extras or toggling components throws, ending the
                    // broadcast's pending result.
                    pendingResult.finish();

                }
                return;




            default:

                // Looks up the WorkSpec by the id in target; only one that is found and reports
                // isReady is added.
                WorkSpecDao workSpecDao = ((WorkDatabase)this.source).y();

                String id = (String)this.target;

                WorkSpec workSpec = ((WorkSpecDaoImpl) workSpecDao).getWorkSpec(id);

                if (workSpec != null && workSpec.isReady()) {

                    // Both collections change and the listener is notified while the tracker's
                    // lock is held, so the listener gets the list with the new spec already in it.
                    synchronized ( ((WorkConstraintsTracker)this.owner).lock) {

                        ((WorkConstraintsTracker)this.owner).workSpecMap.put((String)this.target, workSpec);

                        ((WorkConstraintsTracker)this.owner).matchingWorkSpecs.add(workSpec);

                        WorkConstraintsTracker tracker = (WorkConstraintsTracker)this.owner;

                        tracker.listener.onConstraintsChanged(tracker.matchingWorkSpecs);
                    }
                }

                return;
        }
    }
}
