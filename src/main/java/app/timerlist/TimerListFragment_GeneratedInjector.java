package app.timerlist;

import androidx.lifecycle.ViewModelProvider;

import app.compat.EventLogger;
import app.compat.HapticFeedback;

import com.zenrolio.timerplus.ui.timer.list.widget.TimerItemViewHolder;

/**
 * What the application's component gives the timer list screen; HiltFragment casts the
 * component to this and fills TimerListFragment's fields from it.
 */
public interface TimerListFragment_GeneratedInjector {
    HapticFeedback hapticFeedback();

    EventLogger eventLogger();

    TimerItemViewHolder.Dependencies timerRowDependencies();

    /** Builds TimerListViewModel from the timer use cases. */
    ViewModelProvider.Factory timerListViewModelFactory();
}
