package settings

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CachedApplicationSettingTest {

    private class LaunchCount(onChange: (Any?) -> Unit) : CachedApplicationSetting("launch_count", onChange) {
        override fun load(): Any? = instance().getInt(0, "launch_count")

        // The settings' store is process-wide and keeps the first application it was built for,
        // so the check reads through it rather than through this test's application.
        fun stored(): Int = instance().getInt(0, "launch_count")
    }

    @Test
    fun aNewValueIsStoredAndReportedOnceAndAnEqualOneIsIgnored() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        AppLovinBridge.attach(context)
        val changes = mutableListOf<Any?>()
        val setting = LaunchCount { changes += it }
        var launches: Any? by setting

        assertEquals(0, launches)
        launches = 3
        launches = 3

        assertEquals(listOf<Any?>(3), changes)
        assertEquals(3, setting.stored())
    }
}
