/*
 * Handles a drawer item click by its kind code: kind 0 logs a remove-ads analytics event and shows
 * the purchase screen on the activity found from the context, and every other kind opens the debug
 * menu activity.
 */
package drawer

import android.content.Context
import android.content.Intent
import android.view.View
import app.analytics.Analytics
import app.analytics.events.CustomEvent
import app.purchase2.PurchaseManager
import com.zenrolio.timerplus.ui.debug.DebugMenuActivity
import contextutils.findActivity

class DrawerItemClickListener(private val context: Context, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(kind) {
            0 -> {
                Analytics.logEvent(CustomEvent("RemoveAdsDrawerListItemClick"))
                PurchaseManager.getInstance().configuration.showPurchaseScreen(context.findActivity(), "removeAdsDrawerListItem")
            }
            else -> context.startActivity(Intent(null, null, context, DebugMenuActivity::class.java))
        }
    }
}
