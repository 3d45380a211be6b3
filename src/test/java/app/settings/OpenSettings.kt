package app.settings

import android.os.Looper
import android.widget.TextView
import androidx.core.view.GravityCompat
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.ui.main.MainActivity
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Opens the settings screen from the set-up main screen as a user does: the drawer's items join once it
 * has been opened and closed, then its settings item is tapped.
 */
fun MainActivity.openSettings(): SettingsFragment {
    fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    idle(1)
    drawerLayout.openDrawer(GravityCompat.START, false)
    idle(1)
    drawerLayout.closeDrawer(GravityCompat.START, false)
    idle(1)
    findViewById<TextView>(R.id.ad_main_layout)!!.performClick()
    idle(2)
    return supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
}
