package app.purchase2

import android.content.Context
import extensions.createBooleanDelegate
import preferences.PreferenceSpec

class SubscriptionCancelStore(context: Context) {

    /**
     * Persisted in the private user_paid_status preferences, so it survives restarts.
     */
    var wasSubCanceled by createBooleanDelegate(
        1,
        context.getSharedPreferences("user_paid_status", Context.MODE_PRIVATE),
        PreferenceSpec(3)
    )
}
