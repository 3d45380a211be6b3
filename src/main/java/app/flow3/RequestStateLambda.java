/*
 * Suspend lambda that reconciles the owner's activeAlerts entry for the id of each TimerModel it
 * receives. A live timer with an applicable alert that is RUNNING or already tracked gets its
 * tracker updated and a job kept, reusing both from the old entry when present; every other model
 * removes the entry and passes null to that job's a method. No step suspends.
 */
package app.flow3;

import app.timer5.ProgressAlerts;
import app.timer5.TimerModel;
import app.timer5.TimerState;
import app.timer6.ProgressHandle;
import java.util.LinkedHashMap;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import na.g0;
import qa.F0;

/**
 * Starts, keeps or cancels the progress alerts of a timer whenever its model changes.
 */
public final class RequestStateLambda extends SuspendLambda implements Function2 {

    public final TimerAlertController owner;

    public Object event;

    public RequestStateLambda(TimerAlertController parent, Continuation completion) {
        super(2, completion);
        owner = parent;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        RequestStateLambda lambda = new RequestStateLambda(owner, completion);
        lambda.event = value;
        return lambda;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((RequestStateLambda) create((TimerModel) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        na.D_2.U(value);
        TimerModel eventModel = (TimerModel) this.event;
        LinkedHashMap<Integer, TimerAlertController.TimerAlertJob> map = owner.activeAlerts;
        int id = eventModel.getId();
        TimerAlertController.TimerAlertJob tracker = map.get(new Integer(id));
        boolean env = tracker != null;
        if (eventModel.getState() != TimerState.STOPPED && eventModel.getState() != TimerState.EXPIRED) {
            ProgressAlerts alerts = eventModel.getProgressAlerts();
            // Java precedence binds the rounds check to its bracket, so alerts apply if warm-up
            // passes la.c_2.m, or the half, quarters or last-seconds alert is on, or rounds alerts
            // are on with warm-up or cooldown passing la.c_2.m or more than one round; e.g. only
            // rounds alerts with 3 rounds while RUNNING qualifies, but the same timer in another
            // live state with no entry falls through to removal, which finds nothing.
            if ((la.c_2.m(eventModel.getWarmUpLength()) || alerts.getHalfEnabled() || alerts.getQuartersEnabled() || alerts.getLastSecondsEnabled()
                    || alerts.getRoundsEnabled() && (la.c_2.m(eventModel.getWarmUpLength()) || la.c_2.m(eventModel.getCooldownLength()) || eventModel.getRounds() > 1))
                    && (eventModel.getState() == TimerState.RUNNING || env)) {
                ProgressHandle handle;
                // An existing entry keeps its handle; a new one comes from the owner's
                // ProgressTrackerFactory and must be a ProgressTracker or the cast below throws.
                if (tracker == null || (handle = tracker.getHandle()) == null) {
                    handle = ((ProgressTrackerFactory) owner.getTrackerFactory()).create(eventModel);
                }
                ProgressTracker progressTracker = (ProgressTracker) handle;
                progressTracker.update(eventModel);
                g0 job;
                if (tracker == null || (job = tracker.getJob()) == null) {
                    Flow events = progressTracker.getEvents();
                    ProgressEventLambda action = new ProgressEventLambda(owner, null);
                    job = qa.B_2.q(new F0(events, action), owner.getScope());
                }
                int trackedId = eventModel.getId();
                // A fresh TimerAlertJob replaces the old entry even when both parts were reused.
                map.put(new Integer(trackedId), new TimerAlertController.TimerAlertJob(progressTracker, job));
                return Unit.INSTANCE;
            }
        }
        int removedId = eventModel.getId();
        TimerAlertController.TimerAlertJob removed = map.remove(new Integer(removedId));
        if (removed != null) {
            g0 job = removed.getJob();
            if (job != null) {
                job.a(null);
            }
        }
        return Unit.INSTANCE;
    }
}
