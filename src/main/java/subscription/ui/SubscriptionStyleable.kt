package subscription.ui

import com.zenrolio.timerplus.R

/**
 * The styled attributes of the drawer's subscription items (app/drawer/SubscriptionDrawerItem):
 * index 0 app:backgroundColors (a colour array or one colour), index 1 app:drawerItemRippleColor.
 */
object SubscriptionStyleable {
    @JvmField
    val SubscriptionDrawerListItem: IntArray = R.styleable.SubscriptionDrawerListItem
}
