package subscription.ui

import app.purchase2.PurchaseManager
import com.zenrolio.foundation.android.userinteraction.purchase.DialogNoInternet
import com.zenrolio.foundation.android.userinteraction.subscription.SubscriptionCommand
import com.zenrolio.foundation.android.userinteraction.subscription.SubscriptionFragment
import com.zenrolio.foundation.applicationmanagement.market.Product
import android.app.Activity

/**
 * What the paywall's views ask of its view model (SubscriptionViewModel.handle).
 */
sealed interface SubscriptionAction {
    /** Close, back or a presenter's close: the screen closes. */
    data object Close : SubscriptionAction

    /** The follow-up offer was closed, so the paywall closes too. */
    data object CloseScreen : SubscriptionAction

    /** Buy [product]. */
    data class Purchase(val product: Product) : SubscriptionAction

    /** Restore earlier purchases. */
    data object Restore : SubscriptionAction

    /** A plan was tapped: [item] is its product id, [entryPlacement] where it was tapped. */
    data class SelectProduct(val item: String, val entryPlacement: String) : SubscriptionAction
}

/** What the view model asks of the screen (SubscriptionFragment.handleCommand). */
typealias PurchaseAction = SubscriptionCommand

/** Closes the screen; with [withError] the "no internet" dialog shows first. */
internal data class Close(val withError: Boolean) : PurchaseAction {
    override fun execute(fragment: SubscriptionFragment) {
        val activity = fragment.activity ?: return
        if (withError) {
            fragment.showNoInternet { activity.finish() }
        } else {
            activity.finish()
        }
    }
}

/** The user closed the screen. */
internal data object CloseAction : PurchaseAction {
    override fun execute(fragment: SubscriptionFragment) {
        fragment.activity?.finish()
    }
}

/** A purchase went through: the screen closes with RESULT_OK. */
internal data object SuccessAction : PurchaseAction {
    override fun execute(fragment: SubscriptionFragment) {
        fragment.activity?.run {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}

/** The purchase could not start; [isReady] false means the billing client is not connected. */
internal data class ComponentEntryPoint(val isReady: Boolean) : PurchaseAction {
    override fun execute(fragment: SubscriptionFragment) {
        if (!isReady) fragment.showNoInternet {}
    }
}

/** Emitted when the paywall finishes. */
internal data object SubscriptionClosedEvent

/** Emitted when the paywall finishes, after [SubscriptionClosedEvent]. */
internal data object PauseButton

internal fun SubscriptionFragment.showNoInternet(onClose: () -> Unit) {
    DialogNoInternet.show(
        requireActivity(),
        config.noInternetDialogTheme,
        config.darkTheme,
        config.soundEnabled,
        config.vibrationEnabled,
        onClose,
    )
}

internal fun SubscriptionFragment.startPurchase(product: Product) {
    PurchaseManager.getInstance().client.purchase(requireActivity(), product)
}
