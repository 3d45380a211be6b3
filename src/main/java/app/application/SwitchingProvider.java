/*
 * Builds objects on request from two numbers fixed at construction: singletonBinding picks a
 * family and caseId the member within it. Binding 0 gives holder objects for the retained-scope
 * factory (cases 0 to 2); any other binding, which ViewModelComponentImpl passes as 1, gives one
 * of eight view models (cases 0 to 7) assembled from the singleton graph's sources. Nothing is
 * cached here, so each get builds a new object, and any caching comes from a wrapper such as the
 * SingleCheck in ActivityRetainedFactory. For example, binding 1 with case 5 returns a new
 * TimersViewModel.
 */
package app.application;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import app.alarm.sound2.TimedRingtonePlayer;
import app.lifecycle.BatteryOptManager;
import app.flow.UserMusicObserver;
import app.flow.UserMusicSaver;
import config.ConfigProvider;
import app.compat.EventLogger;
import app.compat.Preferences;
import app.features.FeatureConfig;
import app.features.FeatureFlags;
import app.format.TimeFormatter;
import app.init.ApplicationGuard;
import app.intro.IntroViewModel;
import app.lapformat.LapFormatter;
import app.support2.ClockProvider;
import app.support2.DefaultDispatcherProvider;
import app.platform.LocaleProvider;
import app.support2.RingtoneDataSource;
import app.promo.PromoRules;
import app.alarm.settings.RingtonePickerViewModel;
import app.service.ServiceStarter;
import app.settings2.VolumeChangeMonitor;
import app.stopwatchdata.StopwatchActions;
import app.stopwatchdata.StopwatchEditor;
import app.stopwatchdata.StopwatchListRepository;
import app.stopwatchdata.StopwatchRepository;
import app.stopwatchdata.StopwatchSettings;
import app.stopwatchdata.StopwatchStateStore;
import com.zenrolio.timerplus.ui.stopwatch.edit.StopwatchEditViewModel;
import logging.Logger;
import usecase.GetStopwatch;
import usecase.SaveStopwatch;
import app.survey2.ISurveyPreferences;
import app.survey2.SurveyConditions;
import app.support2.LaunchChecker;
import app.timerdata.TimerActions;
import app.timerdata.TimerCategories;
import app.timerdata.TimerEditor;
import app.timerdata.TimerListRepository;
import app.timerdata.TimerOrder;
import app.timerdata.TimerPresets;
import app.timerdata.TimerSettings;
import app.timerdata.TimerStateStore;
import app.timeredit.TimerEditViewModel;
import app.timerpresets.PresetsViewModel;
import app.timerprefs.TimerPreferences;
import app.timers.TimersViewModel;

import com.zenrolio.timerplus.ui.main.BatteryPromptViewModel;
import com.zenrolio.timerplus.ui.main.MainViewModel;

import dagger.hilt.android.internal.Contexts;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SwitchingProvider implements Provider<Object> {
    /**
     * 0 selects the holder family, and every other value selects the view models.
     */
    public final int singletonBinding;
    public final SingletonComponent singletonComponent;
    /**
     * Read only by case 4 of the view-model family, which casts it to ViewModelComponentImpl for
     * its saved state; the holder family ignores it.
     */
    public final Object factoryProvider;
    public final int caseId;

    public SwitchingProvider(SingletonComponent singletonComponent, Object factoryProvider, int caseId, int singletonBinding) {
        this.singletonBinding = singletonBinding;
        this.singletonComponent = singletonComponent;
        this.factoryProvider = factoryProvider;
        this.caseId = caseId;
    }

    /**
     * A case id outside its family's range ends in an AssertionError that carries that id, for
     * example case 3 under binding 0.
     */
    @Override
    public final Object get() {
        switch (this.singletonBinding) {
            case 0:
                switch (this.caseId) {
                    case 0:
                        // Each holder wraps this provider itself, so it can build again with the
                        // same binding and case.
                        return new ViewModelHolder(this);
                    case 1:
                        return new StubHandler();
                    case 2:
                        return new ProviderHolder(this);
                    default:
                        throw new AssertionError(this.caseId);
                }
            default:
                switch (this.caseId) {
                    // These are the same arguments SingletonComponent.mainViewModelFactory uses
                    // for MainViewModel; the launch checker is new for each view model, and the
                    // other services are shared.
                    case 0:
                        VolumeChangeMonitor policyRepository = (VolumeChangeMonitor) this.singletonComponent.changeSource.get();
                        ApplicationGuard applicationGuard = (ApplicationGuard) this.singletonComponent.applicationGuard.get();
                        DefaultDispatcherProvider defaultDispatcherProvider = new DefaultDispatcherProvider();
                        ConfigProvider configProvider = new ConfigProvider((ClockProvider) this.singletonComponent.timerNotifier.get());
                        PromoRules promoRules = (PromoRules) this.singletonComponent.promoEligibilityChecker.get();
                        SurveyConditions surveyCondition = new SurveyConditions((ClockProvider) this.singletonComponent.timerNotifier.get(), (LaunchChecker) this.singletonComponent.createTimerNotificationHelper(), (ISurveyPreferences) this.singletonComponent.surveyPreferences.get());
                        BatteryOptManager batteryOptManager = (BatteryOptManager) this.singletonComponent.batteryOptManager.get();
                        return new MainViewModel(policyRepository, applicationGuard, defaultDispatcherProvider, configProvider, promoRules, surveyCondition, batteryOptManager);
                    case 1:
                        // The Application and the raw context are both checked for null before any
                        // ringtone source is built, and a null throws NullPointerException.
                        Application application = Contexts.getApplication(this.singletonComponent.appModule.context);
                        Preconditions.checkNotNullFromProvides(application);
                        Context androidApplication = this.singletonComponent.appModule.context;
                        Preconditions.checkNotNullFromProvides(androidApplication);
                        // One dispatcher provider goes to the ringtone source, and a second,
                        // separate one goes to the view model.
                        DefaultDispatcherProvider defaultDispatcherProvider2 = new DefaultDispatcherProvider();
                        RingtonePickerViewModel ringtonePickerViewModel = new RingtonePickerViewModel(application, new RingtoneDataSource(androidApplication, defaultDispatcherProvider2, (EventLogger) this.singletonComponent.storage.get()), (UserMusicSaver) this.singletonComponent.widgetSaver.get(), (UserMusicObserver) this.singletonComponent.userMusicObservable.get(), (Preferences) this.singletonComponent.preferences.get(), (TimedRingtonePlayer) this.singletonComponent.ringtonePreviewPlayer.get(), new DefaultDispatcherProvider(), this.singletonComponent.createNotificationHelper());
                        return ringtonePickerViewModel;
                    case 2:
                        // The battery prompt and the intro (case 3) share the one cached battery
                        // manager (id 28).
                        BatteryOptManager batteryOptManager2 = (BatteryOptManager) this.singletonComponent.batteryOptManager.get();
                        BatteryPromptViewModel batteryPromptViewModel = new BatteryPromptViewModel(batteryOptManager2);
                        return batteryPromptViewModel;
                    case 3:
                        IntroViewModel introViewModel = new IntroViewModel((BatteryOptManager) this.singletonComponent.batteryOptManager.get(), (EventLogger) this.singletonComponent.storage.get());
                        return introViewModel;
                    case 4:
                        // Works only when this provider was made by ViewModelComponentImpl; any
                        // other factory object makes this cast throw ClassCastException, and the
                        // handle is the one that component was built with.
                        SavedStateHandle savedStateHandle = ((ViewModelComponentImpl) this.factoryProvider).savedStateHandle;
                        // Id 6 is read as GetStopwatch, id 61 as SaveStopwatch and id 5 as Logger.
                        StopwatchEditViewModel stopwatchEditViewModel = new StopwatchEditViewModel(savedStateHandle, (GetStopwatch) this.singletonComponent.lapStreamer.get(), (SaveStopwatch) this.singletonComponent.updateCommand.get(), (Logger) this.singletonComponent.storage.get());
                        return stopwatchEditViewModel;
                    case 5:
                        // Several of the nine sources are read under types unlike their field
                        // names: id 15 as the list repository, id 62 as the service starter, id 14
                        // as the lap formatter and id 44 as feature flags. Whatever those ids
                        // build must implement these types or the casts throw.
                        TimersViewModel timersViewModel = new TimersViewModel((StopwatchListRepository) this.singletonComponent.lapFlowSource.get(), new DefaultDispatcherProvider(), (ServiceStarter) this.singletonComponent.delegatingProvider.get(), (StopwatchSettings) this.singletonComponent.stopCommand.get(), (StopwatchStateStore) this.singletonComponent.toggleCommand.get(), (StopwatchActions) this.singletonComponent.lapSaver.get(), (EventLogger) this.singletonComponent.storage.get(), (LapFormatter) this.singletonComponent.expiredTimersViewModel.get(), (FeatureFlags) this.singletonComponent.interstitialAdController.get());
                        return timersViewModel;
                    case 6:
                        // The timer sources are read under edit-screen types: id 18 as the list
                        // repository, ids 32, 40, 41 and 42 as state store, settings, actions and
                        // order, and id 19 as the timer preferences. The time formatter and its
                        // locale provider are new each time.
                        TimerEditViewModel timerEditViewModel = new TimerEditViewModel((TimerListRepository) this.singletonComponent.timerNotificationState.get(), (TimerStateStore) this.singletonComponent.timerStartUseCase.get(), (TimerSettings) this.singletonComponent.timerPauseUseCase.get(), (TimerActions) this.singletonComponent.timerRestartUseCase.get(), (TimerOrder) this.singletonComponent.timerSaveUseCase.get(), (EventLogger) this.singletonComponent.storage.get(), new TimeFormatter(new LocaleProvider()), (TimerPreferences) this.singletonComponent.timerAlarmRegistry.get(), (FeatureFlags) this.singletonComponent.interstitialAdController.get());
                        return timerEditViewModel;
                    case 7:
                        // Shares id 18 and id 62 with cases 5 and 6, and reads ids 56, 57 and 65
                        // as editor, categories and presets.
                        PresetsViewModel presetsViewModel = new PresetsViewModel((TimerListRepository) this.singletonComponent.timerNotificationState.get(), (ServiceStarter) this.singletonComponent.delegatingProvider.get(), (TimerEditor) this.singletonComponent.timerRefreshUseCase.get(), (TimerCategories) this.singletonComponent.timerNamesUseCase.get(), (TimerPresets) this.singletonComponent.timerListSaveUseCase.get(), (EventLogger) this.singletonComponent.storage.get());
                        return presetsViewModel;
                    default:
                        throw new AssertionError(this.caseId);
                }
        }
    }
}
