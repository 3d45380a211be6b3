package app.settings

import android.app.Activity
import androidx.lifecycle.ViewModel
import app.timer2.NoTimerEvent
import app.timer5.TimerModel
import com.zenrolio.timerplus.ui.timer.fullscreen.widget.CircularTimerDisplay
import command.Command

/**
 * Base of the view models that keep their own command channel (the timer edit screen's): a plain
 * [ViewModel], so the subclass's channel stands alone.
 */
abstract class ViewCommandAdapter : ViewModel()

/**
 * The expired-timers screen's display for each timer it is handed: the timer shown is an expired
 * one, so the display shows it expired with a full ring.
 */
fun ViewCommandAdapter(display: CircularTimerDisplay): suspend (TimerModel?) -> Unit = { timer ->
    if (timer != null) {
        display.setExpired(true)
        display.setProgress(1f)
    }
}

/** The expired-timers screen's commands: with no expired timer left the screen closes. */
fun ViewCommandAdapter(activity: Activity): suspend (Command) -> Unit = { command ->
    if (command is NoTimerEvent) activity.finish()
}
