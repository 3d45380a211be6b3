/*
 * Shows the stopwatch screen: it binds the layout's views, sets up the lap list, and connects
 * button clicks and view-model streams in bindViewModel. The view model's time, icon, visibility
 * and lap streams drive the stopwatch view, the buttons, the lap list, its header and an empty
 * placeholder. A lifecycle observer stops the stopwatch notification service on start and starts
 * it on stop, but only while the shared StopwatchItem is running. The list's item animator is kept
 * after setup so the header and placeholder animations can take their timing from it.
 */
package com.zenrolio.timerplus.ui.stopwatch;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrolio.foundation.android.BaseApplication;
import com.zenrolio.timerplus.R;
import com.zenrolio.timerplus.StopwatchNotificationService;
import com.zenrolio.timerplus.TimerApplication;
import com.zenrolio.timerplus.core.Analytics;
import com.zenrolio.timerplus.model.stopwatch.StopwatchItem;
import com.zenrolio.timerplus.ui.stopwatch.laps.LapAdapter;
import com.zenrolio.timerplus.ui.util.ViewAnimator;
import com.zenrolio.timerplus.ui.views.StopwatchView;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.List;

import mvvm.rx.core.fragment.ViewModelFragment;

public class StopwatchFragment extends ViewModelFragment<StopwatchViewModel> {

    @BindView
    protected RecyclerView lapList;

    @BindView
    protected StopwatchView stopwatchView;

    @BindView
    protected ImageView startButton;

    @BindView
    protected ImageView resetButton;

    @BindView
    protected ImageView lapButton;

    @BindView
    protected ViewGroup lapListHeader;

    @BindView
    protected View lapPlaceholder;

    /**
     * Created in setupLapList and fed by updateLaps; it is null until onCreateView has run.
     */
    private LapAdapter lapAdapter;

    private RecyclerView.ItemAnimator itemAnimator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_stopwatch, container, false);
        // Must run before setupLapList, which reads lapList from the bound fields.
        ButterKnife.bind(this, root);
        setupLapList();

        observeLifecycle();

        // Read after setupLapList, not before, so it is the DefaultItemAnimator subclass installed
        // there and not the list's earlier animator.
        itemAnimator = lapList.getItemAnimator();
        return root;
    }

    private void observeLifecycle() {
        final BaseApplication application = BaseApplication.getInstance();
        // The observer is attached to the lifecycle returned by the application's getAppLifecycle,
        // not to this fragment's own lifecycle.
        application.getAppLifecycle().a(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            private void onStart() {
                application.stopService(new Intent(application, StopwatchNotificationService.class));
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            private void onStop() {
                // Read once and used both to decide whether to start the notification service and
                // for the analytics value "Yes" or "No".
                boolean stopwatchRunning = StopwatchItem.getInstance().isRunning();
                if (stopwatchRunning) {
                    Intent serviceIntent = new Intent(application, StopwatchNotificationService.class);
                    application.startService(serviceIntent);
                }

                TimerApplication.getTracker().track(Analytics.createStopwatchEvent("Exited with stopwatch", stopwatchRunning ? "Yes" : "No"));
            }
        });
    }

    // region Reactive binding

    @Override
    public StopwatchViewModel createViewModel() {
        return new StopwatchViewModel();
    }

    @Override
    public void bindViewModel(StopwatchViewModel viewModel) {
        // The stream built from each button is forwarded to the matching input the view model
        // exposes.
        bind(RxView.a(startButton), viewModel.startClicks.get());
        bind(RxView.a(resetButton), viewModel.resetClicks.get());
        bind(RxView.a(lapButton), viewModel.lapClicks.get());

        bind(viewModel.time.get(), stopwatchView::setTime);
        bind(viewModel.startIcon.get(), startButton::setImageResource);
        bind(viewModel.lapButtonVisible.get(), lapButton::setVisibility);
        bind(viewModel.resetButtonVisible.get(), resetButton::setVisibility);
        bind(viewModel.laps.get(), this::updateLaps);
        bind(viewModel.hasLaps.get(), this::updateLapHeader);

        // Negate.
        bind(viewModel.hasLaps.get().d(hasLaps -> !hasLaps), this::updateLapPlaceholder);
    }

    private void updateLaps(List laps) {
        // The header is shown only for a non-empty lap list, the same header that updateLapHeader
        // toggles from hasLaps.
        ViewAnimator.setVisible(lapListHeader, !laps.isEmpty(), itemAnimator.f());
        lapAdapter.setLaps(laps);
        lapList.b(0);
    }

    private void updateLapHeader(Boolean visible) {
        ViewAnimator.setVisible(lapListHeader, visible, itemAnimator.f());
    }

    private void updateLapPlaceholder(Boolean visible) {
        // Both showing and hiding pass 200L; only showing waits by a value from the item animator,
        // while hiding passes 0.
        ViewAnimator.setVisible(lapPlaceholder, visible, 200L, visible ? itemAnimator.f() : 0L);
    }

    // endregion

    // region Laps

    private void setupLapList() {
        Context context = lapList.getContext();
        lapAdapter = new LapAdapter(context);

        lapList.setAdapter(lapAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        lapList.setLayoutManager(layoutManager);

        // Move animations are not run: animateMove returns false, which tells RecyclerView that no
        // pending animation was scheduled for this move.
        lapList.setItemAnimator(new DefaultItemAnimator() {
            @Override
            public boolean animateMove(RecyclerView.ViewHolder oldHolder, int left, int top, int right, int bottom) {
                j(oldHolder);
                return false;
            }
        });

        // Item decorator
        lapList.a(new DividerDecoration(
            ContextCompat.a(context, R.drawable.lap_list_divider)
        ));
    }

    /**
     * Draws the divider drawable between rows, with its left and right edges inside the list's
     * horizontal padding.
     */
    private static class DividerDecoration extends RecyclerView.ItemDecoration {

        private Drawable divider;

        DividerDecoration(Drawable divider) {
            this.divider = divider;
        }

        @Override
        public void b(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            // Stops at childCount - 2 so no divider follows the last visible child: with 3
            // children i takes 0 and 1, and with 0 or 1 children none is drawn.
            for (int i = 0; i <= childCount - 2; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();

                // The divider starts below the child's bottom margin: a child ending at 120 with
                // margin 8 and a 2px divider gets bounds from 128 to 130.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }

    }

    // endregion
}
