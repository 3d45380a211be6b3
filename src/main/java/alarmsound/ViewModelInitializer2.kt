/*
 * Acts as a factory lambda for TimerEditFragment, chosen by kind. It either builds a
 * ViewModelProvider factory for AlarmSoundViewModel or creates a screen mode controller for the
 * fragment's current screen mode.
 */
package alarmsound

import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

class ViewModelInitializer2(
    private val owner: TimerEditFragment,
    private val kind: Int
) : () -> Any {

    // 0 builds the view model factory, any other value creates the screen mode controller
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val factory = owner.viewModelFactory
                val timerId = owner.timerId
                val screenMode = owner.screenMode
                return viewModelFactory {
                    // timerId and screenMode are read once, when invoke runs, and later changes on
                    // the owner do not reach the view model.
                    initializer<AlarmSoundViewModel> { factory.create(timerId, screenMode) }
                }
            }
            else -> return owner.screenModeControllerFactory.create(owner.screenMode)
        }
    }
}
