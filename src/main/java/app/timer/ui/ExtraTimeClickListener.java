/*
 * Click handler for an extra-time button: it hands the fixed number of milliseconds it was built
 * with to the timer list view model as a coroutine job.
 */
package app.timer.ui;

import android.view.View;

import app.builders.Builders;

import com.zenrolio.timerplus.ui.timer.list.widget.ExtraTimeContainer;

import analytics.events.TimerExtraTimeLambda;
import analytics.events.TimerListViewModel;

public final class ExtraTimeClickListener implements View.OnClickListener {
    public final ExtraTimeContainer container;
    public final long extraTimeMillis;

    public ExtraTimeClickListener(ExtraTimeContainer extraTimeContainer, long j) {
        this.container = extraTimeContainer;
        this.extraTimeMillis = j;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        OnTimeClickListener onTimeClickListener = this.container.onTimeClickListener;
        // With no listener set, the click does nothing.
        if (onTimeClickListener != null) {
            // The listener must be an IconPromotionStyle; its view model supplies both the target
            // of the job and the scope the job runs in.
            TimerListViewModel timerListViewModel = ((IconPromotionStyle) onTimeClickListener).viewModel;
            TimerExtraTimeLambda extraTimeJob = new TimerExtraTimeLambda(timerListViewModel, this.extraTimeMillis, null);
            Builders.launch(timerListViewModel.scope, null, extraTimeJob, 3);
        }
    }
}
