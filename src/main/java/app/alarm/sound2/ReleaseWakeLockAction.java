/*
 * Coroutine body that ends one playback. It drops the playback id from the controller's ringing
 * and vibrating sets, then cancels the audio player once nothing rings and cancels vibration once
 * nothing vibrates. The wake lock is released only when both sets are empty. The sets belong to
 * the controller, so any other playback still listed keeps its output and the lock. The body never
 * suspends and returns Unit.
 */
package app.alarm.sound2;

import app.compat.CancelRunnable;
import app.compat.VibrationController;
import app.lifecycle.WakeLockHolder;

import android.os.PowerManager;

import java.util.Set;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ReleaseWakeLockAction extends SuspendLambda implements Function2 {
	public final AlarmAlertController state;
	public final int playbackId;

	public ReleaseWakeLockAction(AlarmAlertController controller, int playbackId, Continuation continuation2) {
		super(2, continuation2);
		this.state = controller;
		this.playbackId = playbackId;
	}

	@Override
	public final Continuation create(Object obj, Continuation completion) {
		return new ReleaseWakeLockAction(state, playbackId, completion);
	}

	@Override
	public final Object invoke(Object scope, Object cont) {
		return ((ReleaseWakeLockAction) create((CoroutineScope) scope, (Continuation) cont)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(result);
		AlarmAlertController controller = state;
		controller.ringingIds.remove(new Integer(playbackId));
		Set<Integer> vibrating = controller.vibratingIds;
		vibrating.remove(new Integer(playbackId));
		Set<Integer> ringing = controller.ringingIds;
		// Example: with ringing ids {1, 2} and playbackId 1, the set keeps 2, so audio is not
		// cancelled.
		if (ringing.isEmpty()) {
			NotificationManagerHolder audioPlayer = (NotificationManagerHolder) controller.audioPlayer;
			audioPlayer.cancel();
		}
		if (vibrating.isEmpty()) {
			VibrationController vibration = (VibrationController) controller.vibrator;
			vibration.getClass();
			// Vibration is cancelled by submitting a task to the controller's executor rather than
			// on this thread.
			CancelRunnable runnable = new CancelRunnable(vibration, vibration);
			vibration.executor.submit(runnable);
		}
		if (ringing.isEmpty() && vibrating.isEmpty()) {
			WakeLockHolder wakeLock = (WakeLockHolder) controller.powerManagerController;
			PowerManager.WakeLock lock = wakeLock.wakeLock;
			// The isHeld check avoids releasing a lock that is not currently held.
			if (lock != null && lock.isHeld()) {
				lock.release();
			}
			// The reference is cleared whether or not a release happened, so the holder no longer
			// points at this lock.
			wakeLock.wakeLock = null;
		}
		return Unit.INSTANCE;
	}
}
