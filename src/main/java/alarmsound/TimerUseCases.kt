package alarmsound

/**
 * Plain holder. Every use case is fixed at construction.
 */
class TimerUseCases(
    val loadRingtones: LoadRingtones,
    val persistUserMusic: PersistUserMusic,
    val getTimerById: AlarmSoundPlayer,
    val updateTimer: UpdateTimer,
    val startNewTimer: TimerRefreshUseCaseContract,
    val createNamedTimerModel: CreateNamedTimerModel,
    val stopTimer: TimerPauseUseCaseContract
)
