/*
 * Event that carries the subscription type to open, printed in short form as Open(type=...).
 */
package subscription.ui

import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionType

internal data class OpenSubscriptionEvent(val type: SubscriptionType) {
    override fun toString(): String = "Open(type=$type)"
}
