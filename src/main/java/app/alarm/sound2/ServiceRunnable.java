/*
 * Runnable that stops its TimedRingtonePlayer when run.
 */
package app.alarm.sound2;

public final class ServiceRunnable implements Runnable {
	public final TimedRingtonePlayer owner;

	public ServiceRunnable(TimedRingtonePlayer owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.stop();
	}
}
