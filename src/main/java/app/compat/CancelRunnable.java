/*
 * When run, cancels the vibrator reached through the holder's patternVibrator. Any throwable
 * raised along the way is caught, so run never throws. The first constructor argument is not kept.
 */
package app.compat;

import kotlin.Result$Companion;
import kotlin.Unit;

import app.coroutines.CoroutineHelpers;
import app.results.ResultCompat;

public final class CancelRunnable implements Runnable {

    public CancelRunnable(VibrationController ignore, VibrationController holder) {
        this.holder = holder;
    }

    public final VibrationController holder;

    @Override
    public final void run() {
        try {
            Result$Companion companion = ResultCompat.companion;
            // If patternVibrator or vibrator is null, the resulting NullPointerException ends up
            // in the catch block below.
            this.holder.patternVibrator.vibrator.cancel();
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th) {
            Result$Companion companion2 = ResultCompat.companion;
            CoroutineHelpers.createFailure(th);
        }
    }

}
