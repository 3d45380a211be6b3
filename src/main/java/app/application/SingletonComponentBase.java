package app.application;

import app.notifications.StopwatchEventsGeneratedInjector;
import app.notifications.TimerEventsGeneratedInjector;
import app.notifications.receiver.BootReceiverGeneratedInjector;
import alarmsound.MultiChoiceDialogFragment_GeneratedInjector;
import alarmsound.RoundsPickerDialogFragment_GeneratedInjector;
import com.zenrolio.timerplus.ui.timer.list.widget.TimePickerBottomSheet_GeneratedInjector;
import app.fragments2.ConfirmDialogFragment_GeneratedInjector;
import app.fragments2.SingleChoiceDialogFragment_GeneratedInjector;
import app.timer.ui.PickerInjectable;
import app.timerlist.TimerListFragment_GeneratedInjector;

import com.zenrolio.timerplus.feature.notifications.NotificationsInitializer;
import com.zenrolio.timerplus.ui.main.MainActivityInjector;
import com.zenrolio.timerplus.ui.main.MainScreenInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponent;

import stopwatch.StopwatchFragment_GeneratedInjector;

/**
 * Gathers the application-wide injector interfaces, so one singleton component serves the
 * application, the boot receiver, notification events and startup, and the Hilt-style fragments,
 * which cast the application's component to their injector.
 */
public abstract class SingletonComponentBase implements TimerApplicationInjector, BootReceiverGeneratedInjector, StopwatchEventsGeneratedInjector, TimerEventsGeneratedInjector, GeneratedComponent,
        NotificationsInitializer.InitializerEntryPoint, TimerListFragment_GeneratedInjector, StopwatchFragment_GeneratedInjector, ConfirmDialogFragment_GeneratedInjector, PickerInjectable,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint, MainActivityInjector, MainScreenInjector,
        RoundsPickerDialogFragment_GeneratedInjector, TimePickerBottomSheet_GeneratedInjector,
        app.fragments2.MultiChoiceDialogFragment_GeneratedInjector, SingleChoiceDialogFragment_GeneratedInjector,
        MultiChoiceDialogFragment_GeneratedInjector {
}
