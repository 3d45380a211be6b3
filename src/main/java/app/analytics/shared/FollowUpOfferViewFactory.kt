/*
 * Inflates and fills the follow-up offer dialog. createView reads the offer, product offering,
 * subscription config and show time from the config's extras, then wraps the context in the
 * offer's style. It fills in the image, title, highlighted message, price description and two
 * buttons. Discount and ExtendedTrial offers take separate text paths: a discount hides the trial
 * view and strikes through a price, while a trial highlights its day count. The call-to-action
 * hands off to FollowUpOfferClickListener, and the secondary button closes the dialog with a
 * closed result and logs an event. A FollowUpOfferSubscriptionListener is also registered so that
 * a completed purchase closes the dialog too.
 */
package app.analytics.shared

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.content.Intent
import app.analytics.Analytics
import app.analytics.events.CustomEvent
import app.analytics.events.EventParameter
import app.billing4.formatRecurrence
import app.font.FontFamily
import app.text.FontLoader
import app.purchase2.PurchaseManager
import app.render.PriceFormatter
import app.text.TypefaceSpan
import app.util.MiscUtils
import androidx.core.os.BundleCompat
import androidx.core.view.ViewCompat
import com.zenrolio.foundation.android.components.RedistButton
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialog
import com.zenrolio.foundation.android.userinteraction.dialog.InteractionDialogConfig
import com.zenrolio.foundation.android.userinteraction.subscription.R
import com.zenrolio.foundation.android.userinteraction.subscription.SubscriptionViewModel
import com.zenrolio.foundation.android.userinteraction.subscription.model.FollowupOffer
import com.zenrolio.foundation.android.userinteraction.subscription.model.FollowupOffer.Discount
import com.zenrolio.foundation.android.userinteraction.subscription.model.FollowupOffer.ExtendedTrial
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionConfig
import compat.ContextServices
import dialog.ui.DialogViewFactory
import java.text.NumberFormat
import theme.ThemeAttributes
import theme.resolveColor

/**
 * Builds the follow-up offer dialog from the arguments in config.extras. The offer, product,
 * subscription config and show time are all required, and a missing one throws
 * IllegalStateException.
 */
class FollowUpOfferViewFactory: DialogViewFactory {
    /**
     * context serves two roles: it is the base of the themed context and the dialog handed to
     * purchases and status updates. dialogInterface receives results and dismissals.
     */
    override fun createView(
        config: InteractionDialogConfig,
        context: InteractionDialog,
        dialogInterface: InteractionDialog
    ): View {
        val offer = BundleCompat.getParcelable(config.extras, "offer", FollowupOffer::class.java)
            ?: throw IllegalStateException("Bundle does not contain a parcelable value with the key: offer.")
        val product = BundleCompat.getParcelable(config.extras, "product", SubscriptionViewModel.ProductOffering::class.java)
            ?: throw IllegalStateException("Bundle does not contain a parcelable value with the key: product.")
        val subConfig = BundleCompat.getParcelable(config.extras, "subscription_config", SubscriptionConfig::class.java)
            ?: throw IllegalStateException("Bundle does not contain a parcelable value with the key: subscription_config.")
        // The key is checked first because Bundle.getLong returns 0 for a missing key, and that 0
        // would otherwise pass as a show time.
        if (!config.extras.containsKey("subscription_show_time")) {
            throw IllegalStateException("Bundle does not contain a long value with the key: subscription_show_time.")
        }
        val showTime = config.extras.getLong("subscription_show_time")
        val style = offer.style
        // Every string, color and font below is resolved through themedContext, so the offer's
        // style applies to them. Resolving through context instead would ignore that style.
        val themedContext = ContextThemeWrapper(context, style)
        // With a null root, the layout attributes on the layout's root element are not applied at
        // inflation.
        val view = LayoutInflater.from(themedContext).inflate(R.layout.subscription_followup_offer_dialog, null)
        val image = ViewCompat.requireViewById<ImageView>(view, R.id.image)
        image.setImageDrawable(ContextServices.getDrawable(themedContext, offer.image))
        // isDiscount chooses every text branch below, and any offer that is not a Discount is cast
        // to ExtendedTrial.
        val isDiscount = offer is Discount
        if (isDiscount) {
            ViewCompat.requireViewById<View>(view, R.id.trial).visibility = View.GONE
        }
        val title = ViewCompat.requireViewById<TextView>(view, R.id.title)
        val titleText = if (isDiscount) {
            themedContext.resources.getString((offer as Discount).title, offer.discount)
        } else {
            themedContext.resources.getString((offer as ExtendedTrial).title)
        }
        title.text = titleText
        val message = ViewCompat.requireViewById<TextView>(view, R.id.message)
        // first is the message text, and second and third are the start and end of the range that
        // gets the color and bold font.
        val (first, second, third) = if (isDiscount) {
            val text = themedContext.resources.getString((offer as Discount).description, offer.discount)
            // The discount is formatted with the default locale's NumberFormat and then searched
            // for in the text. The highlight runs from its first occurrence to the end, so "Save
            // 30% today" gives 5 to 14.
            val discount = NumberFormat.getInstance().format(offer.discount)
            val indexOfFirst = text.indexOf(discount)
            Triple(text, indexOfFirst, text.length)
        } else {
            // product.trial both selects the plural form and fills it in.
            val freeTrialText = themedContext.resources
                .getQuantityString(R.plurals.number_of_day_inner, product.trial, product.trial)
            val dayFormat = themedContext.resources.getString((offer as ExtendedTrial).description)
                .format(freeTrialText)
            val indexOfFirst = dayFormat.indexOf(freeTrialText)
            // For a trial, only the day text is highlighted. For example, a 7-character day text
            // found at index 10 gives the range 10 to 17.
            Triple(dayFormat, dayFormat.indexOf(freeTrialText), indexOfFirst + freeTrialText.length)
        }
        val spanString = SpannableString(first)
        val color = themedContext.resolveColor(R.attr.colorFont1)
        spanString.setSpan(ForegroundColorSpan(color), second, third, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The theme's fontTypeface is loaded in its bold family. The description spans below build
        // the same color and font pair again.
        val fontRes = FontLoader.load(
            themedContext, ThemeAttributes.resolveTypeface(themedContext, R.attr.fontTypeface), FontFamily.Bold
        )
        spanString.setSpan(TypefaceSpan(fontRes), second, third, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        message.text = spanString
        val description = ViewCompat.requireViewById<TextView>(view, R.id.description)
        val descriptionText = if (isDiscount) {
            val offer = offer as Discount
            // The discount is applied to the product's price in micros, with its display price
            // also passed in, and a null result becomes an empty string.
            val priceFormatted = PriceFormatter.formatDiscountedPrice(offer.discount,
                product.priceMicros,
                product.price
            ).orEmpty()
            // The price text passed in is the discounted price, a space, then the regular price,
            // so both end up inside the recurrence text.
            val productFormatted = formatRecurrence(
                themedContext,
                offer.product.billingPeriod,
                MiscUtils.concat3(priceFormatted, " ", product.price),
                null,
                false,
                product.trial,
                false
            )
            SpannableString(productFormatted).also {
                // Only the first occurrence of product.price is highlighted.
                val indexStart = productFormatted.indexOf(product.price)
                val indexLast = productFormatted.indexOf(product.price) +
                        product.price.length
                val color = themedContext.resolveColor(R.attr.colorFont1)
                it.setSpan(ForegroundColorSpan(color), indexStart, indexLast, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.setSpan(
                    TypefaceSpan(
                        FontLoader.load(
                            themedContext,
                            ThemeAttributes.resolveTypeface(themedContext, R.attr.fontTypeface),
                            FontFamily.Bold
                        )
                    ),
                    indexStart,
                    indexLast,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The strikethrough goes on the first occurrence of priceFormatted. An empty
                // priceFormatted is found at index 0 and yields a zero-length span.
                val startShrinked = productFormatted.indexOf(priceFormatted)
                if (startShrinked != -1) {
                    it.setSpan(
                        StrikethroughSpan(),
                        startShrinked,
                        startShrinked + priceFormatted.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        } else {
            val offer = offer as ExtendedTrial
            val productFormatted = formatRecurrence(
                themedContext,
                offer.product.billingPeriod,
                product.price,
                null,
                false,
                product.trial,
                false
            )
            // With no trial, the recurrence text is shown without any styling.
            if(product.trial <= 0) {
                productFormatted
            } else {
                val resources = themedContext.resources
                // Only the language of the first configured locale chooses the separator; the
                // country is ignored.
                val code: String =
                    resources.configuration.locales[0].language.lowercase()
                // The highlighted part ends at the locale's list separator
                val separatorChar = when (code) {
                    "ja" -> '、'
                    "zh" -> '，'
                    "fa" -> '\u060C'
                    else -> ','
                }
                // Highlights from the start up to, but not including, the first list separator,
                // e.g. a separator at index 12 styles characters 0 to 11; with none, the whole text.
                val separator = productFormatted.indexOf(separatorChar)
                    .let { if (it == -1) productFormatted.length else it }
                SpannableString(productFormatted).apply {
                    setSpan(
                        ForegroundColorSpan(themedContext.resolveColor(R.attr.colorFont1)),
                        0,
                        separator,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        TypefaceSpan(
                            FontLoader.load(
                                themedContext,
                                ThemeAttributes.resolveTypeface(themedContext, R.attr.fontTypeface),
                                FontFamily.Bold
                            )
                        ),
                        0,
                        separator,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
        description.text = descriptionText

        val cta = ViewCompat.requireViewById<RedistButton>(view, R.id.cta)
        // Both button labels are string resources taken from the offer.
        cta.text = themedContext.resources.getString(offer.primaryButtonText)
        // The listener gets dialogInterface for hiding the keyboard and context as the dialog the
        // purchase runs against.
        cta.setOnClickListener(FollowUpOfferClickListener(dialogInterface, context, offer, showTime, subConfig))
        val seeMore = ViewCompat.requireViewById<RedistButton>(view, R.id.seeMore)
        seeMore.text = themedContext.resources.getString(offer.secondaryButtonText)
        // This path reports followup_offer_closed as true, the opposite of the purchase path in
        // FollowUpOfferSubscriptionListener. The result code -1 equals Activity.RESULT_OK.
        seeMore.setOnClickListener {
            dialogInterface.helper.hideKeyboard()
            val intent = Intent()
            intent.putExtra("followup_offer_closed", true)
            dialogInterface.setResult(-1, intent)
            dialogInterface.dismiss()

            // The close event is logged after the dismiss call, with the same placement and
            // feature values as the click listener's initiate event.
            Analytics.logEvent(
                CustomEvent(
                    "FollowUpOfferClose",
                    EventParameter("placement", subConfig.placement),
                    EventParameter(
                        "feature",
                        when (offer) {
                            is Discount -> "discount"
                            is ExtendedTrial -> "trial"
                        },
                    ),
                ),
            )
        }
        // A new listener is added with context as its owner on each createView call. A later
        // purchase report for offer.product sets the OK result and dismisses dialogInterface.
        PurchaseManager.getInstance().addStatusUpdater(context,
            FollowUpOfferSubscriptionListener(offer, dialogInterface)
        )

        return view
    }

    companion object
}
