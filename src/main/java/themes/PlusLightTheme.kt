/*
 * Light Plus theme, also the fallback for unknown saved names; its toString is its saved name.
 */
package themes

import com.zenrolio.timerplus.R

object PlusLightTheme : AppTheme(R.style.Theme_Timer_Plus) {
    override fun toString(): String = "Plus Light"
}
