package app.timerlist

import android.content.Context
import android.view.View
import android.widget.PopupMenu
import androidx.lifecycle.Lifecycle
import app.stopwatch.picker.DeferredAction
import app.util.MiscUtils
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.ui.timer.list.widget.TimerItemViewHolder
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

private class TimerActionMenu(
    private val context: Context,
    private val anchor: View,
) {
    private val offsetPx = MiscUtils.dipToPixels(8, 1)

    /**
     * Buffered, so trySend from the click listener queues the event instead of needing a collector
     * already waiting.
     */
    private val eventChannel = Channel<TimerItemViewHolder.MenuEvent>(Channel.BUFFERED)
    val eventFlow: Flow<TimerItemViewHolder.MenuEvent> = eventChannel.receiveAsFlow()

    /**
     * Built lazily, and the PopupMenu is only created once the lifecycle reaches CREATED.
     */
    private val popupMenu by lazy {
        DeferredAction(Lifecycle.State.CREATED) { lifecycleOwner ->
            with(PopupMenu(context, anchor, offsetPx)) {
                inflate(R.menu.timer_popup)
                setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.edit -> eventChannel.trySend(TimerItemViewHolder.MenuEvent.Edit)
                        R.id.delete -> eventChannel.trySend(TimerItemViewHolder.MenuEvent.Delete)
                    }
                    // Returning true marks every click as handled, including ids matched by
                    // neither branch.
                    true
                }
                lifecycleOwner.lifecycle.addObserver(FocusViewOnAttachObserver(anchor, this))
            }
        }
    }
}
