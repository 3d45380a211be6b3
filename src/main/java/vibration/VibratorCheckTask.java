/*
 * Runnable that touches the controller of the bound VibratorManager inside a try block. Any
 * Throwable is caught and passed to ResultKt.createFailure, so run never throws. Only the second
 * constructor argument is stored.
 */
package vibration;

import results.ResultCompat;

import kotlin.Result$Companion;
import kotlin.Unit;

import runtime.ResultKt;

public final class VibratorCheckTask implements Runnable {
    public final VibratorManager manager;


    public VibratorCheckTask(VibratorManager vibratorManager, VibratorManager vibratorManager2) {
        this.manager = vibratorManager2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            Result$Companion result$Companion = ResultCompat.companion;
            VibratorManager vibratorManager = this.manager;
            vibratorManager.controller.getClass();
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th) {
            Result$Companion result$Companion2 = ResultCompat.companion;
            ResultKt.createFailure(th);
        }
    }
}
