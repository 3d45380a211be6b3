/*
 * View-model scope component that keeps the saved-state handle it was built with and one
 * SwitchingProvider per view model, all on binding 1. The providers are not wrapped, so each get
 * builds a new view model; the stopwatch edit case reads this component's handle.
 */
package app.application;

import androidx.lifecycle.SavedStateHandle;

public final class ViewModelComponentImpl extends ViewModelComponentBase {
    /**
     * Assigned first, before the providers that refer back to this component are made.
     */
    public final SavedStateHandle savedStateHandle;
    public final SwitchingProvider mainViewModelProvider;
    public final SwitchingProvider ringtonePickerViewModelProvider;
    public final SwitchingProvider batteryPromptViewModelProvider;
    public final SwitchingProvider introViewModelProvider;
    public final SwitchingProvider stopwatchEditViewModelProvider;
    public final SwitchingProvider timersViewModelProvider;
    public final SwitchingProvider timerEditViewModelProvider;
    public final SwitchingProvider presetsViewModelProvider;

    public ViewModelComponentImpl(SingletonComponent singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent, SavedStateHandle savedStateHandle) {
        this.savedStateHandle = savedStateHandle;
        // The case ids follow SwitchingProvider's view-model switch: 0 main, 1 ringtone picker, 2
        // battery prompt, 3 intro, 4 stopwatch edit, 5 timers, 6 timer edit, 7 presets.
        this.mainViewModelProvider = new SwitchingProvider(singletonComponent, this, 0, 1);
        this.ringtonePickerViewModelProvider = new SwitchingProvider(singletonComponent, this, 1, 1);
        this.batteryPromptViewModelProvider = new SwitchingProvider(singletonComponent, this, 2, 1);
        this.introViewModelProvider = new SwitchingProvider(singletonComponent, this, 3, 1);
        this.stopwatchEditViewModelProvider = new SwitchingProvider(singletonComponent, this, 4, 1);
        this.timersViewModelProvider = new SwitchingProvider(singletonComponent, this, 5, 1);
        this.timerEditViewModelProvider = new SwitchingProvider(singletonComponent, this, 6, 1);
        this.presetsViewModelProvider = new SwitchingProvider(singletonComponent, this, 7, 1);
    }
}
