package app.timerlist

import android.content.Context
import android.view.View
import android.widget.PopupMenu
import app.util.MiscUtils
import com.zenrolio.timerplus.R
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class TimerActionMenu(
    private val context: Context,
    private val anchor: View,
) {
    private val offsetPx = MiscUtils.dipToPixels(8, 1)

    /**
     * Buffered, so trySend from the click listener queues the event instead of needing a collector
     * already waiting.
     */
    private val eventChannel = Channel<Int>(Channel.BUFFERED)
    val itemClicks: Flow<Int> = eventChannel.receiveAsFlow()

    /**
     * Built lazily, on the first show.
     */
    private val popupMenu by lazy {
        with(PopupMenu(context, anchor, offsetPx)) {
            inflate(R.menu.timer_popup)
            setOnMenuItemClickListener {
                // The clicked item's id is handed on (popup_duplicate, popup_delete).
                eventChannel.trySend(it.itemId)
                // Returning true marks every click as handled.
                true
            }
            this
        }
    }

    fun show() = popupMenu.show()
}
