/*
 * Runnable that sets enabled to true on the VibratorHelper held by the bound VibratorManager. Any
 * Throwable is caught and passed to ResultKt.createFailure, so run never throws. The manager comes
 * from the second constructor argument; the first is not stored.
 */
package vibration;

import results.ResultCompat;

import kotlin.Result$Companion;
import kotlin.Unit;

import runtime.ResultKt;

public final class VibratorEnableTask implements Runnable {
    public final VibratorManager manager;


    public VibratorEnableTask(VibratorManager vibratorManager, VibratorManager vibratorManager2) {
        this.manager = vibratorManager2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            Result$Companion result$Companion = ResultCompat.companion;
            VibratorManager vibratorManager = this.manager;
            VibratorHelper vibratorHelper = vibratorManager.controller;
            vibratorHelper.enabled = true;
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th) {
            Result$Companion result$Companion2 = ResultCompat.companion;
            ResultKt.createFailure(th);
        }
    }
}
