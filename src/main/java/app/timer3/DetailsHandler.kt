package app.timer3

import app.model.TimerInfo

/** Shows the timer's name and colour label beside its time. */
class DetailsHandler(private val fragment: TimerFullFragment) : suspend (TimerInfo?) -> Unit {
    override suspend fun invoke(info: TimerInfo?) {
        if (info == null) return
        fragment.binding.name.text = info.name
        ColorLabelUpdater(info.colorLabel, fragment).invokeSuspend()
    }
}
