package app.timerlist

import android.content.Context
import android.view.View
import android.widget.PopupMenu
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.ui.timer.list.widget.TimerItemViewHolder
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class TimerActionMenu(
    private val context: Context,
    private val anchor: View,
) {
    /**
     * Buffered, so trySend from the click listener queues the event instead of needing a collector
     * already waiting.
     */
    private val eventChannel = Channel<TimerItemViewHolder.MenuEvent>(Channel.BUFFERED)
    val eventFlow: Flow<TimerItemViewHolder.MenuEvent> = eventChannel.receiveAsFlow()

    /** Every clicked item's id (popup_show, popup_duplicate, popup_delete, the alarm items). */
    private val itemChannel = Channel<Int>(Channel.BUFFERED)
    val itemClicks: Flow<Int> = itemChannel.receiveAsFlow()

    /**
     * Built lazily, and the PopupMenu is only created once the lifecycle reaches CREATED.
     */
    private val popupMenu by lazy {
        DeferredAction(Lifecycle.State.CREATED) { lifecycleOwner ->
            with(PopupMenu(context, anchor)) {
                inflate(R.menu.timer_popup)
                setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.edit -> eventChannel.trySend(TimerItemViewHolder.MenuEvent.Edit)
                        R.id.delete -> eventChannel.trySend(TimerItemViewHolder.MenuEvent.Delete)
                    }
                    itemChannel.trySend(it.itemId)
                    // Returning true marks every click as handled, including ids matched by
                    // neither branch.
                    true
                }
                lifecycleOwner.lifecycle.addObserver(FocusViewOnAttachObserver(anchor, this))
                this
            }
        }
    }

    /**
     * The ringtone and vibration items show only when [hasAlarm]: the timer has alarm settings of
     * its own. The menu is built for the lifecycle of the screen the anchor sits in.
     */
    fun show(hasAlarm: Boolean) {
        val owner = anchor.findViewTreeLifecycleOwner() ?: return
        val menu = popupMenu.get(owner) ?: return
        menu.menu.findItem(R.id.popup_change_ringtone)?.isVisible = hasAlarm
        menu.menu.findItem(R.id.popup_change_vibration_pattern)?.isVisible = hasAlarm
        menu.show()
    }
}
