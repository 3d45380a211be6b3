/*
 * Checks when CrossPromotionDrawerLayout shows its second child. The container must be VISIBLE
 * only while cross-promotion is enabled and the last m call got true, and GONE otherwise.
 */
package com.zenrolio.foundation.android.userinteraction.drawer

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CrossPromotionDrawerLayoutTest {

    @Test
    fun crossPromotionShowsOnlyWhenFilledAndAllowed() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), androidx.appcompat.R.style.Theme_AppCompat)
        val layout = CrossPromotionDrawerLayout(context)
        // The layout gets two children, and only the second, kept as container, has its visibility
        // checked.
        layout.addView(FrameLayout(context))
        val container = FrameLayout(context)
        layout.addView(container)

        // Landscape: the list stays hidden even once filled.
        layout.m(false)
        layout.setCrossPromotionEnabled(true)
        assertEquals(View.GONE, container.visibility)

        layout.m(true)
        assertEquals(View.VISIBLE, container.visibility)

        // Turning the feature off hides the container again, even though m was last given true.
        layout.setCrossPromotionEnabled(false)
        assertEquals(View.GONE, container.visibility)
    }
}
