/*
 * Checks that applyInsetsPadding adds system-bar insets to the padding the view had before the
 * listener was attached, and does not stack them on every dispatch. For example, top 16 + 24 = 40
 * and bottom 8 + 48 = 56. A second dispatch still gives 40, not 64.
 */
package app.channels

import android.app.Activity
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import survey.InsetsPaddingListener

@RunWith(RobolectricTestRunner::class)
class InsetsPaddingTest {

    @Test
    fun repeatedInsetPassesAddToThePaddingTheViewStartedWith() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = View(activity)
        view.setPadding(5, 16, 7, 8)
        applyInsetsPadding(view, InsetsPaddingListener(1))
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(3, 24, 3, 48))
            .build()

        ViewCompat.dispatchApplyWindowInsets(view, insets)
        // Dispatching again shows that the original padding is remembered rather than read back
        // from the view.
        ViewCompat.dispatchApplyWindowInsets(view, insets)

        // Kind 1 pads top and bottom only; left and right keep the view's own padding.
        assertEquals(listOf(5, 40, 7, 56), listOf(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom))
    }
}
