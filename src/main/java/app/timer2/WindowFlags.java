/*
 * Static helpers that let the expired-timers activity appear over the lock screen and turn the
 * screen on, through the Activity methods setShowWhenLocked and setTurnScreenOn.
 */
package app.timer2;

import com.zenrolio.timerplus.ui.timer.expired.ExpiredTimersActivity;

public abstract class WindowFlags {
    public static void showOverLockScreen(ExpiredTimersActivity expiredTimersActivity) {
        expiredTimersActivity.setShowWhenLocked(true);
    }

    public static void turnOnScreen(ExpiredTimersActivity expiredTimersActivity) {
        expiredTimersActivity.setTurnScreenOn(true);
    }
}
