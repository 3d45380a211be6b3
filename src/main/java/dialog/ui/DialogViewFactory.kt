package dialog.ui

import android.view.View
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialog
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialogConfig
import java.io.Serializable

/**
 * Builds the content view that the interaction dialog shows for its config. It travels inside the
 * parcelled config, so it is serializable.
 */
interface DialogViewFactory : Serializable {
    fun createView(dialogConfig: InteractionDialogConfig, context: InteractionDialog, dialogInterface: InteractionDialog): View
}
