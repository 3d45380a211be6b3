/*
 * Shows the list of timers: it loads saved timers into the view model, builds a RecyclerView whose
 * rows each subscribe to one timer item's streams, and shows hints for an empty list or a single
 * timer. Each new timer map from the view model goes through applyTimers, which updates the hints
 * first and then diffs the map into the adapter. A second binding on the same stream calls
 * onTimersRefreshed, which finishes a scroll requested by scrollToTimer. Row subscriptions live in
 * each view holder and are ended by the recycler listener. Release saves the timers, and on stop
 * the notification service starts if any timer is still active.
 */
package com.zenrolio.timerplus.ui.timer;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrolio.foundation.android.BaseApplication;
import com.zenrolio.timerplus.R;
import com.zenrolio.timerplus.TimerApplication;
import com.zenrolio.timerplus.TimerNotificationService;
import com.zenrolio.timerplus.core.Analytics;
import com.zenrolio.timerplus.core.TimerAlarms;
import com.zenrolio.timerplus.model.AppModel;
import com.zenrolio.timerplus.model.timer.Timer;
import com.zenrolio.timerplus.ui.util.TimeFormatter;
import com.zenrolio.timerplus.ui.util.ViewAnimator;
import com.zenrolio.timerplus.ui.views.TimerDisplay;
import com.zenrolio.timerplus.ui.views.TimerPickerView;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mvvm.rx.core.fragment.ViewModelFragment;

public class TimerFragment extends ViewModelFragment<TimerViewModel> {

    @BindView
    protected View timersListHintAnother;

    @BindView
    protected RecyclerView timersRecyclerView;

    @BindView
    protected TimerPickerView timerPickerView;

    @BindView
    protected View timerListHintAdd;

    @BindView
    protected View addTimerButton;

    private LinearLayoutManager layoutManager;

    private TimerListAdapter adapter;

    /**
     * Id of the timer to scroll to once the list exists, where 0 means none is pending;
     * scrollToTimer sets it while adapter is null, and onTimersRefreshed consumes it.
     */
    private int pendingScrollTimerId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_timer, container, false);
        ButterKnife.bind(this, root);

        observeLifecycle();

        return root;
    }

    private void observeLifecycle() {
        final BaseApplication application = BaseApplication.getInstance();
        application.getAppLifecycle().a(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            private void onStart() {
                application.stopService(new Intent(application, TimerNotificationService.class));
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            private void onStop() {
                // Reads whatever the view model holds when the stop event fires; the analytics
                // value is the timer count as text, such as "3".
                List<Timer> timers = getViewModel().getTimers();
                if (hasActiveTimers(timers)) {
                    Intent serviceIntent = new Intent(application, TimerNotificationService.class);
                    application.startService(serviceIntent);
                }

                TimerApplication.getTracker().track(Analytics.createTimerEvent("Exited with timers", String.valueOf(timers.size())));
            }
        });
    }

    // region Reactive binding

    @Override
    public TimerViewModel createViewModel() {
        return new TimerViewModel();
    }

    @Override
    public void bindViewModel(TimerViewModel viewModel) {
        // Saved timers are loaded before setupTimersList runs and before any of the bindings below
        // subscribe.
        viewModel.setTimers(AppModel.getInstance().getData().getTimers().load());
        setupTimersList(viewModel);

        //  Add new timers.
        bind(RxView.a(addTimerButton).d(o -> timerPickerView.getValue()), viewModel.addTimerRequests.get());

        // Filter invalid values.
        bind(viewModel.pickerValue.get()
            .a((Predicate<Long>) v -> v != -1L), timerPickerView::setValue);

        // Setup timer items.
        bind(viewModel.timers.get(), this::applyTimers);

        bind(viewModel.timers.get()
            .a(1L), this::onTimersRefreshed);
    }

    /**
     * updateHints must run before updateItems, because it compares the new map's size with
     * adapter.a(), which still counts the previous items.
     */
    private void applyTimers(Map<Integer, TimerViewModel.TimerItem> timers) {
        updateHints(timers);
        adapter.updateItems(timers);
    }

    private void onTimersRefreshed(Map<Integer, TimerViewModel.TimerItem> timers) {
        adapter.c();
        // A scroll requested before the adapter existed is done here, then cleared so it runs only
        // once.
        if (pendingScrollTimerId != 0) {
            scrollToTimerPosition(pendingScrollTimerId);
            pendingScrollTimerId = 0;
        }
    }

    private void updateHints(Map<Integer, TimerViewModel.TimerItem> timers) {
        boolean empty = timers.isEmpty();

        // Visibility of the whole list.
        ViewAnimator.setVisible(timersRecyclerView, !empty);

        // "Add new timer" hint visibility.
        if (empty) {
            ViewAnimator.setVisible(timerListHintAdd, true, 200L, 200L);
        }
        else {
            ViewAnimator.setVisible(timerListHintAdd, false);
        }

        RecyclerView.ItemAnimator itemAnimator = timersRecyclerView.getItemAnimator();

        // "More timers hint" visibility.
        if (timers.size() == 1) {
            if (adapter.a() == 0) {
                ViewAnimator.setVisible(timersListHintAnother, true);
            }

            if (adapter.a() > 1) {
                long delay = itemAnimator.g() + itemAnimator.e();
                ViewAnimator.setVisible(timersListHintAnother, true, 200L, delay);
            }
        }
        else {
            ViewAnimator.setVisible(timersListHintAnother, false, itemAnimator.f());
        }
    }

    @Override
    public void release() {
        // Save the timers state.
        List<Timer> timers = getViewModel().getTimers();
        // Timers are saved through AppModel on every release, and bindViewModel loads them back
        // from the same place.
        AppModel.getInstance().getData().getTimers().save(timers);

        super.release();
    }

    /**
     * Returns true as soon as one timer is not expired; an empty list returns false, so no service
     * is started.
     */
    private boolean hasActiveTimers(List<Timer> timers) {
        for (Timer timer : timers) {
            if (!timer.isExpired()) {
                return true;
            }
        }

        return false;
    }

    // endregion

    // region Adapter

    private class TimerListAdapter extends RecyclerView.Adapter<TimerViewHolder> {

        private TimerViewModel viewModel;

        /**
         * The adapter's copy of the timer items, in the map's value order; scrollToTimerPosition
         * searches it directly.
         */
        private List<TimerViewModel.TimerItem> items = new ArrayList<>();

        TimerListAdapter(TimerViewModel viewModel) {
            this.viewModel = viewModel;
        }

        @Override
        public TimerViewHolder a(ViewGroup parent, int viewType) {
            return new TimerViewHolder(inflateItemView(parent), viewModel);
        }

        private View inflateItemView(ViewGroup parent) {
            View itemView = LayoutInflater.from(getContext())
                .inflate(R.layout.timer_view_layout, parent, false);

            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // Worked case: a 1000px list with 250px rows gives 4.0 rows and a remainder of 0,
            // which is below 0.2, so rows become (int)(1000 / 4.2) = 238px; with 300px rows the
            // remainder is 0.33 and the height stays.
            double targetItems = parent.getHeight() / (double)params.height;
            int floorTargetItems = (int)Math.floor(targetItems);
            double rest = targetItems - floorTargetItems;
            if (rest < 0.2f || rest > 0.8f) {

                // Resize items so that a fifth of the next item stays visible.
                params.height = (int)(parent.getHeight() / (floorTargetItems + .2f));
                itemView.setLayoutParams(params);
            }

            return itemView;
        }

        @Override
        public void a(TimerViewHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int a() {
            return items.size();
        }

        private void updateItems(Map<Integer, TimerViewModel.TimerItem> timerItems) {
            // The diff compares the new values with the old items before they are replaced, and it
            // is dispatched after the swap so rebinding reads the new list.
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new TimerDiffCallback(timerItems.values(), items));
            items.clear();
            items.addAll(timerItems.values());

            result.dispatchUpdatesTo(this);
        }
    }

    private class TimerViewHolder extends RecyclerView.ViewHolder {

        private TimerViewModel viewModel;

        private TextView titleView;

        private TimerDisplay timerDisplay;

        private ImageView startPauseButton;

        private View deleteButton;

        private ProgressBar progressBar;

        /**
         * Holds this row's subscriptions from bind until dispose; while it is null, bindObservable
         * ignores new bindings.
         */
        private CompositeDisposable disposables;

        TimerViewHolder(View itemView, TimerViewModel viewModel) {
            super(itemView);
            this.viewModel = viewModel;

            timerDisplay = ((TimerDisplay)itemView.findViewById(R.id.timer_display));
            titleView = ((TextView)itemView.findViewById(R.id.timer_title));
            startPauseButton = itemView.findViewById(R.id.start_pause_timer_button);
            deleteButton = itemView.findViewById(R.id.delete_timer_button);
            progressBar = ((ProgressBar)itemView.findViewById(R.id.timer_progress_bar));
        }

        void bind(TimerViewModel.TimerItem timerItem) {
            // A new set is created on every bind, and each bindObservable call below adds its
            // subscription to it.
            disposables = new CompositeDisposable();

            Resources resources = BaseApplication.getInstance().getResources();

            bindObservable(RxView.a(deleteButton)
                .d(o -> timerItem.timer.getId()), viewModel.deleteRequests.get());

            bindObservable(RxView.a(startPauseButton)
                .d(o -> timerItem.timer.getId()), viewModel.startPauseRequests.get());

            // The predicate reads isExpired for each event, not once at bind time, and the lambda
            // after it hands the timer id to onTimerTick.
            bindObservable(RxView.a(itemView)
                .a((Predicate<Object>) o -> !timerItem.timer.isExpired())
                .d(o -> timerItem.timer.getId()), id -> onTimerTick(timerItem, resources, id));

            // Timer value.
            bindObservable(timerItem.time.get().e(), timerDisplay::setValue);

            // Append the time to the title once it has run out.
            bindObservable(timerItem.time.get().e(), time -> updateTitleTime(resources, timerItem, time));

            // Start/pause icon.
            bindObservable(timerItem.startPauseIcon.get().e(), startPauseButton::setImageResource);

            // Progress.
            bindObservable(timerItem.progress.get(), this::setProgress);

            // Set expired state.
            bindObservable(timerItem.expired.get().e(), expired -> updateExpiredState(timerItem, resources, expired));

            // Set dimmed state.
            bindObservable(timerItem.dimmed.get().e(), this::setDimmed);

            // Start/pause button visibility.
            bindObservable(timerItem.startPauseHidden.get().e(), RxView.visibility(startPauseButton, View.GONE));
        }

        private void onTimerTick(TimerViewModel.TimerItem item, Resources resources, Integer id) {
            // A timer with no time left is reset in place: its alarm is cancelled, the item is
            // refreshed and the row returns to normal colors; otherwise the id goes to the same
            // input the start/pause button feeds.
            if (item.timer.getRemaining() <= 0) {
                TimerAlarms.cancelAlarm(item.timer.getId());
                item.timer.reset();
                item.refresh();

                progressBar.setProgressDrawable(resources.getDrawable(R.drawable.timer_progress_drawable));
                timerDisplay.showNormal();
                titleView.setTextColor(resources.getColor(android.R.color.black));
            }
            else {
                viewModel.startPauseRequests.get().accept(id);
            }
        }

        private void updateTitleTime(Resources resources, TimerViewModel.TimerItem item, Long time) {
            // Only times at or below zero change the title, adding the formatted time in
            // parentheses; for positive times the title stays as updateExpiredState set it.
            if (time <= 0) {
                String title = String.format("%s (%s)",
                    resources.getString(R.string.timer_notification_title, item.timer.getId()),
                    TimeFormatter.format(time, false));

                titleView.setText(title);
            }
        }

        private void setProgress(Float progress) {
            // The fraction is scaled by the bar's max: 0.25 with a max of 100 sets 25, cast down
            // to an int.
            progressBar.setProgress((int)(progress * progressBar.getMax()));
        }

        private void updateExpiredState(TimerViewModel.TimerItem item, Resources resources, Boolean expired) {
            if (expired) {
                if (!item.timer.isExpired()) {
                    timerDisplay.showExpired();
                    progressBar.setProgressDrawable(resources.getDrawable(R.drawable.timer_progress_expired_drawable));
                    titleView.setTextColor(resources.getColor(R.color.timer_expired_text_color));
                }
                else {
                    timerDisplay.showNormal();
                    progressBar.setProgressDrawable(resources.getDrawable(R.drawable.timer_progress_drawable));
                    titleView.setTextColor(resources.getColor(android.R.color.black));
                }
            }
            else {
                progressBar.setProgressDrawable(resources.getDrawable(R.drawable.timer_progress_drawable));
                timerDisplay.showNormal();
                titleView.setText(resources.getString(R.string.timer_notification_title, item.timer.getId()));
                titleView.setTextColor(resources.getColor(android.R.color.black));
            }
        }

        private void setDimmed(Boolean dimmed) {
            // Dimmed rows lower the title, display and progress bar to 30% opacity, while the
            // buttons keep full opacity.
            float alpha = dimmed ? 0.3f: 1f;
            titleView.setAlpha(alpha);
            timerDisplay.setAlpha(alpha);
            progressBar.setAlpha(alpha);
        }

        void dispose() {
            disposables.n_();
            disposables.c();
            // Nulling the set makes later bindObservable calls on this holder do nothing until
            // bind runs again.
            disposables = null;
        }

        private <T> void bindObservable(Observable<? extends T> observable, Consumer<T> consumer) {
            if (disposables != null) {
                disposables.a(observable.a(AndroidSchedulers.mainThread()).b(consumer));
            }
        }
    }

    // endregion

    // region Utils

    private static void releaseViewHolder(RecyclerView.ViewHolder holder) {
        ((TimerViewHolder)holder).dispose();
    }

    private void setupTimersList(TimerViewModel viewModel) {
        // Returns early when the list already has an adapter, so a repeated bindViewModel keeps
        // the existing adapter and the view model it was built with.
        if (timersRecyclerView.getAdapter() != null) {
            return;
        }

        adapter = new TimerListAdapter(viewModel);
        adapter.a(new RecyclerView.AdapterDataObserver() {
            @Override
            public void b(int positionStart, int itemCount) {
                // Passes the last position, the item count minus one, to the layout manager.
                timersRecyclerView.getLayoutManager().e(adapter.a() - 1);
            }
        });

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        timersRecyclerView.setAdapter(adapter);
        // Each recycled holder has its subscriptions ended through releaseViewHolder, so a
        // recycled row stops reacting to its old timer.
        timersRecyclerView.setRecyclerListener(TimerFragment::releaseViewHolder);
        timersRecyclerView.setLayoutManager(layoutManager);
        timersRecyclerView.getItemAnimator().a(0L);
    }

    public void scrollToTimer(Intent intent) {
        if (intent.getBooleanExtra("scroll_to_timer_extra", false)) {
            // Without an id extra, timer 1 is used.
            int timerId = intent.getIntExtra("chronometer_id_extra", 1);

            // adapter is null until bindViewModel has set up the list, so the id is kept in
            // pendingScrollTimerId for onTimersRefreshed.
            if (adapter == null) {
                pendingScrollTimerId = timerId;
                return;
            }

            scrollToTimerPosition(timerId);
            // The flag is cleared in the intent so that the same intent does not scroll again.
            intent.putExtra("scroll_to_timer_extra", false);
        }
    }

    private void scrollToTimerPosition(int timerId) {
        // Linear search by timer id; when no item matches, nothing scrolls.
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i).timer.getId() == timerId) {
                layoutManager.b(i, 0);
                return;
            }
        }
    }

    // endregion

}
