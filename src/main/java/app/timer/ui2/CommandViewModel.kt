package app.timer.ui2

import androidx.lifecycle.ViewModel
import command.Command
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Base ViewModel for command-style event emission.
 */
abstract class CommandViewModel : ViewModel() {
    val commandFlow: SharedFlow<Command>
    /**
     * With no collector, tryEmit drops the command. While one command waits in the buffer for a
     * slow collector, another tryEmit returns false.
     */
    val commandChannel = MutableSharedFlow<Command>(extraBufferCapacity = 1)
    
    init {
        // Expose the channel as a read-only shared flow
        commandFlow = commandChannel.asSharedFlow()
    }

    /**
     * Sends a command to the flow.
     */
    fun sendCommand(command: Command) {
        // The tryEmit result is ignored, so a command that cannot be buffered is lost without
        // notice.
        commandChannel.tryEmit(command)
    }
}
