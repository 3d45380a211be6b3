/*
 * Holds a context, fragment manager, lifecycle owner and three click listeners (item, popup action
 * and name) together in one value; it has no behaviour of its own.
 */
package analytics.events

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.zenrolio.timerplus.ui.timer.list.widget.TimerItemViewHolder
import app.timer5.TimerModel

class TimerListCallbacks(
    val context: Context,
    val fragmentManager: FragmentManager,
    val lifecycleOwner: LifecycleOwner,
    val onItemClickListener: (TimerModel) -> Unit,
    val onPopupActionClickListener: (TimerItemViewHolder.PopupAction) -> Unit,
    val onNameClickListener: (Int) -> Unit
)
