/*
 * Drives a CachedApplicationSetting through Kotlin property delegation. Reads go through load;
 * writes store the value and call onChange only when it differs from the current one.
 */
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
        /**
         * getInt takes the default first, so an unset key loads as 0.
         */
        override fun load(): Any? = instance().getInt(0, "launch_count")
    }

    @Test
    fun aNewValueIsStoredAndReportedOnceAndAnEqualOneIsIgnored() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        AppLovinBridge.attach(context)
        val changes = mutableListOf<Any?>()
        val setting = LaunchCount { changes += it }
        // Reading or assigning launches calls the setting's getValue or setValue.
        var launches: Any? by setting

        assertEquals(0, launches)
        launches = 3
        launches = 3

        assertEquals(listOf<Any?>(3), changes)
        // a fresh setting reads the value back from the one store all settings of the process share
        val reread: Any? by LaunchCount {}
        assertEquals(3, reread)
    }
}
