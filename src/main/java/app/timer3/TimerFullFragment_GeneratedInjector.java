package app.timer3;

import android.content.Context;

import app.ads.InterstitialController;
import app.compat.EventLogger;
import app.compat.HapticFeedback;
import app.compat.Preferences;
import app.usecase.TimerSourceFactory;
import com.zenrolio.timerplus.ui.timer.list.widget.TimerItemViewHolder;

/**
 * What the application's component gives the full-screen timer; Hilt_TimerFullFragment casts the
 * component to this and fills TimerFullFragment's fields from it, and TimerScreenInitializer builds
 * the screen's view model from it.
 */
public interface TimerFullFragment_GeneratedInjector {
    HapticFeedback hapticFeedback();

    EventLogger eventLogger();

    Preferences preferences();

    /** The timer use cases the rows use, shared with this screen. */
    TimerItemViewHolder.Dependencies timerRowDependencies();

    /** Observes one stored timer by id. */
    TimerSourceFactory timerSourceFactory();

    InterstitialController interstitialController();

    Context applicationContext();
}
