package navigation

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Activity-scoped view model through which fragments ask the activity to open a screen; the
 * activity collects [navigationFlow] and performs each command once.
 */
class Navigator : ViewModel() {

    private val commands = Channel<NavigateCommand>(Channel.BUFFERED)

    val navigationFlow = commands.receiveAsFlow()

    fun navigate(command: NavigateCommand) {
        commands.trySend(command)
    }
}
