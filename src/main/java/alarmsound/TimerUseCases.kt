/*
 * Bundles seven dependencies into one object so they travel together as a single constructor
 * argument; callers reach each through its public property, and the class adds no logic.
 */
package alarmsound

import app.timer.contract.AlarmSoundPlayer
import app.timer.usecases.TimerNamesUseCase
import app.timer.usecases.TimerSaveUseCase
import app.usecase.TimerPauseUseCaseContract
import app.usecase.TimerRefreshUseCaseContract
import app.widget.UserMusicObservable
import app.widget.WidgetSaver

class TimerUseCases(
    val loadRingtones: UserMusicObservable,
    val persistUserMusic: WidgetSaver,
    val getTimerById: AlarmSoundPlayer,
    val updateTimer: TimerSaveUseCase,
    val startNewTimer: TimerRefreshUseCaseContract,
    val createNamedTimerModel: TimerNamesUseCase,
    val stopTimer: TimerPauseUseCaseContract
)
