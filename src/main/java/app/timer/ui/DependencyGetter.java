/*
 * Supplies one dependency of a timer list item on demand, chosen by variant, from the entry point
 * reached through the holder's context. Each invoke() repeats the entry-point lookup and asks the
 * matching provider for a value, so nothing is cached here.
 */
package app.timer.ui;

import com.zenrolio.timerplus.ui.timer.list.widget.TimerItemViewHolder;

import app.application.ItemDependency;
import app.application.SingletonComponent;
import app.compat.EventLogger;
import app.compat.HapticFeedback;
import app.compat.Preferences;
import app.coroutines.Common;

import kotlin.jvm.functions.Function0;

public final class DependencyGetter implements Function0 {
    /**
     * Selects the dependency: 0 gives haptic feedback, 1 preferences, 2 the event logger, and any
     * other value the item dependency.
     */
    public final int variant;
    public final TimerItemViewHolder holder;

    public DependencyGetter(TimerItemViewHolder timerItemViewHolder, int i) {
        this.variant = i;
        this.holder = timerItemViewHolder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The entry point is looked up from holder.context at call time, so the holder
                // must have its context by then.
                return (HapticFeedback) ((SingletonComponent) (TimerItemViewHolder.Dependencies) Common.getEntryPoint(this.holder.context, TimerItemViewHolder.Dependencies.class)).hapticFeedbackProvider.get();
            case 1:
                return (Preferences) ((SingletonComponent) (TimerItemViewHolder.Dependencies) Common.getEntryPoint(this.holder.context, TimerItemViewHolder.Dependencies.class)).preferencesProvider.get();
            case 2:
                return (EventLogger) ((SingletonComponent) (TimerItemViewHolder.Dependencies) Common.getEntryPoint(this.holder.context, TimerItemViewHolder.Dependencies.class)).eventLoggerProvider.get();
            default:
                return (ItemDependency) ((SingletonComponent) (TimerItemViewHolder.Dependencies) Common.getEntryPoint(this.holder.context, TimerItemViewHolder.Dependencies.class)).itemDependencyProvider.get();
        }
    }
}
