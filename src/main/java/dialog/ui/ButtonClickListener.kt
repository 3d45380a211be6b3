/*
 * Handles taps on a dialog's buttons. It hides the keyboard and maps the tapped view to an
 * ActionHandler. It emits a click event and, for either real button, a matching DialogEvent. It
 * then sets the dialog's result with that value and dismisses the dialog.
 */
package dialog.ui

import android.content.Intent
import android.view.View
import com.zenrolio.foundation.android.components.RedistButton
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialog
import app.events.AppEvents

public class ButtonClickListener(
    private val dialogInterfaceRef: InteractionDialog,
    private val positiveButton: RedistButton,
    private val negativeButton: RedistButton
) : View.OnClickListener {
    public override fun onClick(v: View?) {
        val dialog = dialogInterfaceRef
        dialog.helper.hideKeyboard()
        // The view is compared by equality with the two buttons given at construction; any other
        // view, or null, yields NONE.
        val button = when (v) {
            positiveButton -> ActionHandler.PRIMARY
            negativeButton -> ActionHandler.SECONDARY
            else -> ActionHandler.NONE
        }
        AppEvents.emit(ButtonClickEvent(button))
        // Callers read the click as its DialogEvent; it goes second so it stays in the bus's buffer.
        when (button) {
            ActionHandler.PRIMARY -> AppEvents.emit(DialogEvent.Accept)
            ActionHandler.SECONDARY -> AppEvents.emit(DialogEvent.Decline)
            ActionHandler.NONE -> Unit
        }
        // The same result code is set whatever was matched, so only the extra tells a reader which
        // button it was.
        dialog.setResult(-1, Intent().apply {
            putExtra("com.zenrolio.foundation.android.userinteraction.BOTTOM_SHEET_RESULT", button)
        })
        dialog.dismiss()
    }
}
