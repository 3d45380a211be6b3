/*
 * Builds a TimerEditViewModel by hand from CreationExtras. The saved-state handle comes from the
 * extras, and the other dependencies come from the holder's component graph or are created here.
 * The use cases come from the activity-retained component's singleton component and the rest from
 * the component's singleton component. The ringtone, string and timer sources and both dispatcher
 * providers are new instances on every call.
 */
package alarmsound

import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.application.ViewModelHolder
import na.D_2
import app.support2.DefaultDispatcherProvider
import providers.DefaultRingtoneSource
import providers.DefaultStringsSource
import providers.DefaultTimerSource

internal class ViewModelInitializer(
    private val holder: ViewModelHolder,
    private val timerId: Int,
    private val screenMode: EditMode
) : (CreationExtras) -> TimerEditViewModel {

    override fun invoke(extras: CreationExtras): TimerEditViewModel {
        // createSavedStateHandle needs the extras to carry the saved-state registry owner and
        // view-model store owner keys, as extras passed by a ViewModelProvider factory do, and
        // throws otherwise.
        val savedState = extras.createSavedStateHandle()
        val component = holder.component
        val application = D_2.t(component.singletonComponent.applicationContextModule.a)
        D_2.d(application)
        val singletonComponent = component.singletonComponent

        val stringProvider = singletonComponent.resourceStringProvider()
        val timerNameProvider = DefaultStringsSource(singletonComponent.resourceStringProvider())
        val logger = singletonComponent.loggerProvider.get()
        val ringtonePlayer = singletonComponent.ringtonePlayerProvider.get()
        val applicationContext = singletonComponent.applicationContextModule.a
        D_2.d(applicationContext)
        // The ringtone source gets its own default dispatcher provider and a logger from a
        // separate get() call.
        val ringtoneNameExtractor = DefaultRingtoneSource(
            applicationContext,
            DefaultDispatcherProvider(),
            singletonComponent.loggerProvider.get()
        )
        val preferences = singletonComponent.preferencesProvider.get()

        val retainedSingletonComponent = component.activityRetainedComponent.singletonComponent
        // These arguments are positional, so their order must match the TimerUseCases constructor.
        val useCases = TimerUseCases(
            retainedSingletonComponent.loadRingtonesProvider.get(),
            retainedSingletonComponent.persistUserMusicProvider.get(),
            retainedSingletonComponent.timerRepositoryProvider.get(),
            retainedSingletonComponent.updateTimerProvider.get(),
            retainedSingletonComponent.createTimerProvider.get(),
            retainedSingletonComponent.deleteTimerProvider.get(),
            retainedSingletonComponent.getTimerProvider.get()
        )

        val timerFactory = singletonComponent.timerAlarmSchedulerProvider.get()
        val timerAlarmSettingsResolver = DefaultTimerSource(
            singletonComponent.timerRepositoryProvider.get(),
            singletonComponent.preferencesProvider.get()
        )
        // A fresh provider, separate from the ringtone source's; the view model runs its ringtone
        // pipeline on this provider's io dispatcher.
        val dispatcherProvider = DefaultDispatcherProvider()
        val nativeAdController = singletonComponent.nativeAdControllerProvider.get()

        // Named arguments, so their order here does not matter; timerId and screenMode come from
        // this initializer, not from saved state.
        return TimerEditViewModel(
            savedState = savedState,
            timerId = timerId,
            screenMode = screenMode,
            context = application,
            stringProvider = stringProvider,
            timerNameProvider = timerNameProvider,
            logger = logger,
            ringtonePlayer = ringtonePlayer,
            ringtoneNameExtractor = ringtoneNameExtractor,
            preferences = preferences,
            useCases = useCases,
            timerFactory = timerFactory,
            timerAlarmSettingsResolver = timerAlarmSettingsResolver,
            dispatcherProvider = dispatcherProvider,
            nativeAdController = nativeAdController
        )
    }
}
