/*
 * Persists a flag recording that a subscription was canceled, in private shared preferences.
 */
package app.purchase2

import android.content.Context
import app.prefs.boolean

class SubscriptionCancelStore(context: Context) {

    var wasSubCanceled by context.getSharedPreferences("user_paid_status", Context.MODE_PRIVATE).boolean()
}
