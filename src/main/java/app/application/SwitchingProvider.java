package app.application;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import app.alarm.sound2.RingtonePreviewPlayer;
import app.lifecycle.BatteryOptManager;
import app.common.Guards;
import app.component.ComponentMarker;
import config.ConfigProvider;
import app.compat.EventLogger;
import app.compat.Preferences;
import app.features.FeatureConfig;
import app.features.FeatureFlags;
import app.format.TimeFormatter;
import app.init.ApplicationGuard;
import app.inject.InstanceSource;
import app.intro.IntroViewModel;
import app.lapformat.LapFormatter;
import app.support2.ClockProvider;
import app.support2.DefaultDispatcherProvider;
import app.platform.LocaleProvider;
import app.support2.RingtoneDataSource;
import app.promo.PromoRules;
import app.alarm.settings.RingtonePickerViewModel;
import app.ringtonedata.RingtoneCatalog;
import app.ringtonedata.RingtoneRepository;
import app.service.ServiceStarter;
import app.settings2.PolicyRepository;
import app.stopwatchdata.StopwatchActions;
import app.stopwatchdata.StopwatchEditor;
import app.stopwatchdata.StopwatchListRepository;
import app.stopwatchdata.StopwatchRepository;
import app.stopwatchdata.StopwatchSettings;
import app.stopwatchdata.StopwatchStateStore;
import app.stopwatchedit.StopwatchEditViewModel;
import app.survey2.SurveyConditions;
import app.survey.SurveyStore;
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

/**
 * One class serves every binding. singletonBinding picks the group and caseId picks the object, so
 * each id must match its call site in ActivityRetainedFactory or ViewModelComponentImpl.
 */
public final class SwitchingProvider implements InstanceSource {
    public final int singletonBinding;
    public final SingletonComponent singletonComponent;
    public final ComponentMarker factoryProvider;
    public final int caseId;

    /**
     * The argument order is caseId, then singletonBinding. Swapping the two ints still compiles
     * but selects another object, for example (0, 1) gives MainViewModel while (1, 0) gives
     * StubHandler.
     */
    public SwitchingProvider(SingletonComponent singletonComponent, ComponentMarker factoryProvider, int caseId, int singletonBinding) {
        this.singletonBinding = singletonBinding;
        this.singletonComponent = singletonComponent;
        this.factoryProvider = factoryProvider;
        this.caseId = caseId;
    }

    @Override
    public final Object get() {
        // Binding 0 returns the retained-level holders. Any other binding value builds view models
        // from the singleton sources.
        switch (this.singletonBinding) {
            case 0:
                switch (this.caseId) {
                    case 0:
                        // The holder keeps this provider, so it shares the same component and ids.
                        return new ViewModelHolder(this);
                    case 1:
                        return new StubHandler();
                    case 2:
                        return new ProviderHolder(this);
                    default:
                        // An unknown case id throws instead of returning null.
                        throw new AssertionError(this.caseId);
                }
            default:
                switch (this.caseId) {
                    case 0:
                        // Each call builds a new MainViewModel. The dispatcher, config and survey
                        // objects are created fresh, and only the singleton sources may hand back
                        // shared instances.
                        PolicyRepository policyRepository = (PolicyRepository) this.singletonComponent.policyRepository.get();
                        ApplicationGuard applicationGuard = (ApplicationGuard) this.singletonComponent.applicationGuard.get();
                        DefaultDispatcherProvider defaultDispatcherProvider = new DefaultDispatcherProvider();
                        ConfigProvider configProvider = new ConfigProvider((ClockProvider) this.singletonComponent.clockProvider.get());
                        PromoRules promoRules = (PromoRules) this.singletonComponent.promoRules.get();
                        SurveyConditions surveyCondition = new SurveyConditions((ClockProvider) this.singletonComponent.clockProvider.get(), this.singletonComponent.deviceInfo(), (SurveyStore) this.singletonComponent.surveyStore.get());
                        BatteryOptManager batteryOptManager = (BatteryOptManager) this.singletonComponent.batteryOptManager.get();
                        return new MainViewModel(policyRepository, applicationGuard, defaultDispatcherProvider, configProvider, promoRules, surveyCondition, batteryOptManager);
                    case 1:
                        // Both the Application form and the raw context go through Guards before
                        // any dependency is built, so a module without a context stops here.
                        Application application = Guards.asApplication(this.singletonComponent.appModule.context);
                        Guards.checkNotNull(application);
                        Context androidApplication = this.singletonComponent.appModule.context;
                        Guards.checkNotNull(androidApplication);
                        DefaultDispatcherProvider defaultDispatcherProvider2 = new DefaultDispatcherProvider();
                        // Two separate DefaultDispatcherProvider instances are created: one goes
                        // to the data source and one to the view model.
                        RingtonePickerViewModel ringtonePickerViewModel = new RingtonePickerViewModel(application, new RingtoneDataSource(androidApplication, defaultDispatcherProvider2, (EventLogger) this.singletonComponent.eventLogger.get()), (RingtoneRepository) this.singletonComponent.ringtoneRepository.get(), (RingtoneCatalog) this.singletonComponent.ringtoneCatalog.get(), (Preferences) this.singletonComponent.preferences.get(), (RingtonePreviewPlayer) this.singletonComponent.ringtonePreviewPlayer.get(), new DefaultDispatcherProvider(), this.singletonComponent.resourceProvider());
                        return ringtonePickerViewModel;
                    case 2:
                        BatteryOptManager batteryOptManager2 = (BatteryOptManager) this.singletonComponent.batteryOptManager.get();
                        BatteryPromptViewModel batteryPromptViewModel = new BatteryPromptViewModel(batteryOptManager2);
                        return batteryPromptViewModel;
                    case 3:
                        IntroViewModel introViewModel = new IntroViewModel((BatteryOptManager) this.singletonComponent.batteryOptManager.get(), (EventLogger) this.singletonComponent.eventLogger.get());
                        return introViewModel;
                    case 4:
                        // Only case 4 reads the SavedStateHandle, so factoryProvider must be a
                        // ViewModelComponentImpl here. The retained factory passed for binding 0
                        // would fail this cast.
                        SavedStateHandle savedStateHandle = ((ViewModelComponentImpl) this.factoryProvider).savedStateHandle;
                        StopwatchEditViewModel stopwatchEditViewModel = new StopwatchEditViewModel(savedStateHandle, (StopwatchRepository) this.singletonComponent.stopwatchRepository.get(), (StopwatchEditor) this.singletonComponent.stopwatchEditor.get(), (EventLogger) this.singletonComponent.eventLogger.get(), (FeatureConfig) this.singletonComponent.featureConfig.get());
                        return stopwatchEditViewModel;
                    case 5:
                        TimersViewModel timersViewModel = new TimersViewModel((StopwatchListRepository) this.singletonComponent.stopwatchListRepository.get(), new DefaultDispatcherProvider(), (ServiceStarter) this.singletonComponent.serviceStarter.get(), (StopwatchSettings) this.singletonComponent.stopwatchSettings.get(), (StopwatchStateStore) this.singletonComponent.stopwatchStateStore.get(), (StopwatchActions) this.singletonComponent.stopwatchActions.get(), (EventLogger) this.singletonComponent.eventLogger.get(), (LapFormatter) this.singletonComponent.lapFormatter.get(), (FeatureFlags) this.singletonComponent.featureFlags.get());
                        return timersViewModel;
                    case 6:
                        // TimeFormatter and its LocaleProvider are created per call, not taken
                        // from the singleton component.
                        TimerEditViewModel timerEditViewModel = new TimerEditViewModel((TimerListRepository) this.singletonComponent.timerListRepository.get(), (TimerStateStore) this.singletonComponent.timerStateStore.get(), (TimerSettings) this.singletonComponent.timerSettings.get(), (TimerActions) this.singletonComponent.timerActions.get(), (TimerOrder) this.singletonComponent.timerOrder.get(), (EventLogger) this.singletonComponent.eventLogger.get(), new TimeFormatter(new LocaleProvider()), (TimerPreferences) this.singletonComponent.timerPreferences.get(), (FeatureFlags) this.singletonComponent.featureFlags.get());
                        return timerEditViewModel;
                    case 7:
                        PresetsViewModel presetsViewModel = new PresetsViewModel((TimerListRepository) this.singletonComponent.timerListRepository.get(), (ServiceStarter) this.singletonComponent.serviceStarter.get(), (TimerEditor) this.singletonComponent.timerEditor.get(), (TimerCategories) this.singletonComponent.timerCategories.get(), (TimerPresets) this.singletonComponent.timerPresets.get(), (EventLogger) this.singletonComponent.eventLogger.get());
                        return presetsViewModel;
                    default:
                        // An unknown view-model case id throws rather than returning null.
                        throw new AssertionError(this.caseId);
                }
        }
    }
}
