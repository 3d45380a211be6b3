/*
 * Pushes each field of an edited TimerModel into the view model's observable states. The dirty
 * flag goes first and is true whenever the value differs from initialModel by equals. Length,
 * rest, warm-up, cooldown and alarm duration are each wrapped in Duration before publishing.
 */
package alarmsound

import app.support2.StringResourceProvider
import app.support2.StringsHolder
import app.support2.StringsSource
import app.time.Duration
import app.timer5.TimerModel

class PublishStateContinuation(
    private val viewModel: TimerEditViewModel,
    private val resources: StringsHolder,
) {

    public suspend fun invoke(value: TimerModel) {
        val areEqual = value == viewModel.initialModel
        // xor true negates the comparison, so an unchanged model publishes false.
        val b1 = areEqual xor true
        viewModel.isDirtyState.updateState(null, b1)

        viewModel.nameState.postState(value.name)
        val stringHolder = (resources as StringsSource).stringProvider as StringResourceProvider
        val os = arrayOf<Any?>(value.id)
        // The formatted string receives the timer id as its only argument.
        val s1 = stringHolder.getFormattedString(2132017784, *os)
        viewModel.soundNameState.setState(s1)

        val length = value.length
        viewModel.durationState.updateState(null, Duration(length))

        val restLength = value.restLength
        viewModel.restState.updateState(null, Duration(restLength))

        val warmUpLength = value.warmUpLength
        viewModel.warmUpState.updateState(null, Duration(warmUpLength))

        val cooldownLength = value.cooldownLength
        viewModel.cooldownState.updateState(null, Duration(cooldownLength))

        val rounds = value.rounds
        viewModel.roundsState.updateState(null, rounds)

        val progressAlerts = value.progressAlerts
        viewModel.progressState.setState(progressAlerts)

        val colorLabel = value.colorLabel
        viewModel.colorLabelState.setState(colorLabel)

        val p = value.alarmSettings
        // A null alarmSettings still updates every alarm-related state, to false for the flags and
        // to 0 for the alarm duration, so stale values are overwritten.
        val b2 = p != null
        viewModel.soundEnabledState.updateState(null, b2)

        val b3 = if (p != null) p.soundEnabled else false
        viewModel.vibrationEnabledState.updateState(null, b3)

        val b4 = if (p != null) p.vibrationEnabled else false
        viewModel.loopEnabledState.updateState(null, b4)

        val c = if (p != null) p.alarmDuration else 0L
        viewModel.alarmDurationState.updateState(null, Duration(c))

        val b5 = if (p != null) p.loopEnabled else false
        viewModel.crescendoState.updateState(null, b5)

        val b6 = if (p != null) p.crescendoEnabled else false
        viewModel.isCrescendoEnabledState.updateState(null, b6)
    }
}
