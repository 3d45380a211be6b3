/*
 * Hilt_DebugMenuFragment2 casts the application's generated component to this on first attach and
 * copies both results into the fragment's fields.
 */
package app.settings3

import app.support2.ClockProvider
import com.zenrolio.timerplus.ui.main.PromoDialogPresenter

/** What the application's component hands DebugMenuFragment2. */
interface DebugMenuFragment2_GeneratedInjector {
    fun promoDialogPresenter(): PromoDialogPresenter

    fun userInteractionConfigsProvider(): ClockProvider
}
