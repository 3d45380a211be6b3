package com.zenrolio.foundation.android.userinteraction.drawer

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CrossPromotionDrawerLayoutTest {

    private fun drawerWith(activity: Activity, row: View): CrossPromotionDrawerLayout {
        val layout = CrossPromotionDrawerLayout(activity)
        val drawer = FrameLayout(activity)
        drawer.addView(row)
        layout.addView(FrameLayout(activity), DrawerLayout.LayoutParams(-1, -1))
        layout.addView(drawer, DrawerLayout.LayoutParams(200, -1, Gravity.START))
        activity.setContentView(layout)
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        layout.layout(0, 0, 480, 800)
        return layout
    }

    @Test
    fun aWrappingDrawerRowRunsItsClickOnlyAfterTheDrawerHasClosed() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.closeDrawerBeforeClick, "true").build()
        val row = DrawerTextItem(activity, attrs)
        val layout = drawerWith(activity, row)
        val clicked = mutableListOf<View?>()
        row.setOnClickListener { clicked += it }

        layout.openDrawer(GravityCompat.START, false)
        row.performClick()
        // the drawer starts closing; the click waits for the close
        assertEquals(emptyList<View?>(), clicked)
        layout.closeDrawer(GravityCompat.START, false)
        assertEquals(listOf<View?>(row), clicked)

        // with the drawer closed the click runs at once
        row.performClick()
        assertEquals(2, clicked.size)
    }

    @Test
    fun openingSlidesTheContentAndClosingUnlocksAndRunsThePendingCallbackOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = CrossPromotionDrawerLayout(activity)
        val content = FrameLayout(activity)
        val drawer = FrameLayout(activity)
        layout.addView(content, DrawerLayout.LayoutParams(-1, -1))
        layout.addView(drawer, DrawerLayout.LayoutParams(200, -1, Gravity.START))
        activity.setContentView(layout)
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        layout.layout(0, 0, 480, 800)

        layout.openDrawer(GravityCompat.START, false)
        assertTrue(layout.isDrawerOpen(GravityCompat.START))
        assertEquals(200f, content.translationX, 0f)

        var calls = 0
        layout.closeCallback = View.OnClickListener { calls++ }
        layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
        layout.closeDrawer(GravityCompat.START, false)
        assertEquals(0f, content.translationX, 0f)
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, layout.getDrawerLockMode(GravityCompat.START))
        assertEquals(1, calls)

        layout.openDrawer(GravityCompat.START, false)
        layout.closeDrawer(GravityCompat.START, false)
        assertEquals(1, calls)
    }
}
