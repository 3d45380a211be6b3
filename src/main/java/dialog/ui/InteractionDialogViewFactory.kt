/*
 * Builds an interaction dialog's view from its config. It inflates the layout, shows or hides the
 * image, the message and each button according to whether the config supplies them, and fills in
 * their text. Both buttons share one ButtonClickListener, which reports the click and dismisses
 * the dialog. When the dialog can be cancelled by a touch outside it and the screen is in
 * landscape, the content container gets a fixed end margin.
 */
package dialog.ui

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.zenrolio.foundation.android.components.RedistButton
import com.zenrolio.foundation.android.userinteraction.R
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialog
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialogConfig
import kotlin.math.roundToInt

public class InteractionDialogViewFactory : DialogViewFactory {
    public override fun createView(
        dialogConfig: InteractionDialogConfig,
        context: InteractionDialog,
        dialogInterface: InteractionDialog
    ): View {
        val inflate: Int
        val positiveButtonConifg = dialogConfig.positiveButton
        val negativeButtonConifg = dialogConfig.negativeButton

        // Throws IllegalArgumentException if the config has neither button; either button alone is
        // accepted.
        require(positiveButtonConifg != null || negativeButtonConifg != null) {
            "At least one button must be provided"
        }
        val view = LayoutInflater.from(context).inflate(R.layout.view_interaction_dialog, null)
        val image = ViewCompat.requireViewById<ImageView>(view, R.id.dialogImage)
        val imageConfig = dialogConfig.image
        image.visibility = if (imageConfig != null) View.VISIBLE else View.GONE
        // An image config with a null resId leaves the ImageView visible with no image set.
        imageConfig?.resId?.let { image.setImageResource(it) }
        ViewCompat.requireViewById<TextView>(view, R.id.dialogTitle).text = dialogConfig.title
        val message = ViewCompat.requireViewById<TextView>(view, R.id.dialogMessage)
        message.visibility = if (dialogConfig.message != null) View.VISIBLE else View.GONE
        // The text is set even when it is null, which leaves the TextView empty.
        message.text = dialogConfig.message
        val positiveButton = ViewCompat.requireViewById<RedistButton>(view, R.id.positiveButton)
        positiveButton.visibility = if (positiveButtonConifg != null) View.VISIBLE else View.GONE
        positiveButtonConifg?.let { positiveButton.text = context.getString(it.textResId) }
        val negativeButton = ViewCompat.requireViewById<RedistButton>(view, R.id.negativeButton)
        inflate = if (negativeButtonConifg == null) View.GONE else View.VISIBLE
        negativeButton.visibility = inflate
        negativeButtonConifg?.let { negativeButton.text = context.getString(it.textResId) }
        val buttonClickListener = ButtonClickListener(dialogInterface, positiveButton, negativeButton)
        if (dialogConfig.isCancelableOnTouchOutside) {
            val configuration = context.getResources().getConfiguration()
            // Extra end margin in landscape
            if (configuration.orientation == 2) {
                // If no ConstraintLayout with this id is found, the margin step is skipped.
                val frameLayout = view.findViewById<ConstraintLayout?>(R.id.content)
                if (frameLayout != null) {
                    val layoutParams = frameLayout.getLayoutParams() as ConstraintLayout.LayoutParams
                    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so 28 dp is converted with the system
                    // display metrics and rounded; at density 2.0 this gives 56 px.
                    layoutParams.marginEnd =
                        TypedValue.applyDimension(1, 28.0f, Resources.getSystem().getDisplayMetrics()).roundToInt()
                    frameLayout.setLayoutParams(layoutParams)
                }
            }
        }
        // Both buttons get the same listener instance, including a button that is hidden.
        positiveButton.setOnClickListener(buttonClickListener)
        negativeButton.setOnClickListener(buttonClickListener)
        return view
    }
}
