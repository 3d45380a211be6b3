/*
 * Dark modern theme; its toString is the name saved in preferences.
 */
package themes

import com.zenrolio.timerplus.R

object ModernDarkTheme : AppTheme(R.style.Theme_Timer_Modern) {
    override fun toString(): String = "Modern Dark"
}
