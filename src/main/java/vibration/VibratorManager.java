/*
 * Picks a VibratorHelper for the running Android version and pairs it with an executor. The
 * Vibrator is fetched from the application's system services before the constructor body runs, and
 * it may be null. On API 30 and above, VibratorApi30 is used only when the click effect is
 * reported supported. Otherwise API 26 and above get VibratorApi26 and older versions get
 * VibratorLegacy.
 */
package vibration;

import results.ResultCompat;
import results.ResultFailure;

import android.os.Build;
import android.os.Vibrator;

import executors.FontLoader;

import com.zenrolio.foundation.android.BaseApplication;

import java.util.concurrent.Executor;

import kotlin.Result$Companion;

import runtime.DispatcherHolder;
import runtime.ResultKt;

public final class VibratorManager {
    public final Vibrator vibrator = (Vibrator) BaseApplication.getInstance().getSystemService("vibrator");
    public final VibratorHelper controller;
    public final Executor executor;

    public VibratorManager() {
        int sdkInt = Build.VERSION.SDK_INT;
        VibratorHelper vibratorHelper;
        if (sdkInt >= 30) {
            Object supported;
            // Any Throwable from the support check becomes a failure value, which the test below
            // treats as false, so the code falls through to the API 26 helper.
            try {
                Result$Companion result$Companion = ResultCompat.companion;
                // 0 is the click effect, 1 means the effect is supported
                supported = sdkInt >= 30 && vibrator != null && vibrator.areAllEffectsSupported(0) == 1;
            } catch (Throwable th) {
                Result$Companion result$Companion2 = ResultCompat.companion;
                supported = ResultKt.createFailure(th);
            }
            Boolean fallback = Boolean.FALSE;
            if ((Boolean) (supported instanceof ResultFailure ? fallback : supported)) {
                vibratorHelper = new VibratorApi30(vibrator);
                this.controller = vibratorHelper;
                // Both paths build the executor the same way, from the shared dispatcher passed
                // through withParallelism(1).
                this.executor = FontLoader.asExecutor(DispatcherHolder.dispatcher.withParallelism(1));
                return;
            }
        }
        vibratorHelper = Build.VERSION.SDK_INT >= 26 ? new VibratorApi26(vibrator) : new VibratorLegacy(vibrator);
        this.controller = vibratorHelper;

        this.executor = FontLoader.asExecutor(DispatcherHolder.dispatcher.withParallelism(1));
    }
}
