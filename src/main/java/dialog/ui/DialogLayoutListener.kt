/*
 * Runs a one-time spring entry animation for a dialog view after its first layout: a fade-in for
 * DIALOG, or a slide up from the container's height to zero for SHEET. When the spring ends and
 * the config marks the message as HTML, the presenter's width is set to the content's first child
 * width plus 50 and the presenter is updated.
 */
package dialog.ui

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import app.animation.ViewSpringHelper
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialog
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.core.app.ActivityCompat
import layout.ContentWidthState

public class DialogLayoutListener(
    private val targetView: View,
    private val anchorPosition: DialogType,
    private val dialog: InteractionDialog
) : ViewTreeObserver.OnGlobalLayoutListener {
    public override fun onGlobalLayout() {
        // The listener removes itself first so that later layout passes don't restart the
        // animation.
        targetView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val spring: SpringAnimation

        when (anchorPosition) {
            DialogType.DIALOG -> {
                // Fade in
                targetView.alpha = 0.0f
                spring = ViewSpringHelper.getViewSpring(targetView, DynamicAnimation.ALPHA)
                spring.spring.finalPosition = 1.0f
            }

            DialogType.SHEET -> {
                // Slide up from below the container
                targetView.translationY = dialog.container.height.toFloat()
                spring = ViewSpringHelper.getViewSpring(targetView, DynamicAnimation.TRANSLATION_Y)
                spring.spring.finalPosition = 0.0f
            }
        }

        // A spring that is already running is stopped before the end action is added and it starts
        // again.
        spring.cancel()
        ViewSpringHelper.addOnEndAction(
            {
                if (dialog.config.isHtmlMessage) {
                    val value = dialog.presenter as ContentWidthState
                    val content: View = ActivityCompat.requireViewById<View>(dialog, android.R.id.content)
                    val child = (content as ViewGroup).getChildAt(0)
                    value.setWidth(child.width + 50.0f)
                    value.update()
                }
            },
            spring
        )
        spring.start()
    }
}
