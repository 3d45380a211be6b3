/*
 * Starts a countdown tick only after a view enters a window. On attach it unregisters itself and
 * posts a DiscountBlockRunnable on the text view's handler one second later.
 */
package subscription.discount

import android.view.View
import android.widget.TextView
import com.zenrolio.foundation.android.userinteraction.subscription.model.DiscountBlockConfig
import kotlin.time.Duration.Companion.seconds

internal class CountdownAttachListener(
    private val view: View,
    private val textView: TextView,
    private val discountView: DiscountView,
    private val blockConfig: DiscountBlockConfig,
    private val targetView: TextView,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        // Removing itself first means a later detach and reattach does not post a second tick.
        this.view.removeOnAttachStateChangeListener(this)
        textView.handler.postDelayed(
            DiscountBlockRunnable(textView, discountView, blockConfig, targetView),
            1.seconds.inWholeMilliseconds
        )
    }

    override fun onViewDetachedFromWindow(view: View) = Unit
}
