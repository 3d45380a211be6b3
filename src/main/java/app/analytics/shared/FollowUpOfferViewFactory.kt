package app.analytics.shared

import adapter.ListenerAdapter
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.billing4.AppUtils
import app.billing4.DrawerClickListener
import app.fonts.FontLoader
import app.purchase2.PurchaseManager
import app.render.PriceFormatter
import app.text.TypefaceSpan
import app.typeface.FontFamily
import app.ui.attributes.getThemeColor
import app.ui.attributes.getThemeValue
import app.util.MiscUtils
import bundle.BundleUtils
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

/**
 * Builds the follow-up offer dialog from the arguments in config.o. The offer, product,
 * subscription config and show time are all required, and a missing one throws
 * IllegalStateException.
 */
class FollowUpOfferViewFactory: DialogViewFactory {
    override fun createView(
        config: InteractionDialogConfig,
        context: InteractionDialog,
        dialogInterface: ListenerAdapter
    ): View {
        val offer = BundleUtils.getParcelable(config.o, "offer", FollowupOffer::class.java)
            ?: throw IllegalStateException("Bundle does not contain a parcelable value with the key: offer.")
        val product = BundleUtils.getParcelable(config.o, "product", SubscriptionViewModel.ProductOffering::class.java)
            ?: throw IllegalStateException("Bundle does not contain a parcelable value with the key: product.")
        val subConfig = BundleUtils.getParcelable(config.o, "subscription_config", SubscriptionConfig::class.java)
            ?: throw IllegalStateException("Bundle does not contain a parcelable value with the key: subscription_config.")
        // getLong returns 0 for a missing key, so presence is checked first; otherwise the
        // time-in-dialog would be measured from the epoch.
        if (!config.o.containsKey("subscription_show_time")) {
            throw IllegalStateException("Bundle does not contain a long value with the key: subscription_show_time.")
        }
        val showTime = config.o.getLong("subscription_show_time")
        val style = offer.r()
        val themedContext = ContextThemeWrapper(context, style)
        val view = LayoutInflater.from(themedContext).inflate(R.layout.subscription_followup_offer_dialog, null)
        val image = view.findViewById<ImageView>(R.id.image)
        image.setImageDrawable(ContextServices.getDrawable(themedContext, offer.W()))
        // Any offer that is not a Discount is cast to ExtendedTrial below, so a third subtype
        // would throw ClassCastException.
        val isDiscount = offer is Discount
        if (isDiscount) {
            view.findViewById<View>(R.id.trial).visibility = View.GONE
        }
        val title = view.findViewById<TextView>(R.id.title)
        val titleText = if (isDiscount) {
            themedContext.resources.getString((offer as Discount).d, offer.h)
        } else {
            themedContext.resources.getString((offer as ExtendedTrial).d)
        }
        title.text = titleText
        val message = view.findViewById<TextView>(R.id.message)
        // first is the message text, second and third are the start and end of its highlighted
        // range.
        val (first, second, third) = if (isDiscount) {
            val text = themedContext.resources.getString((offer as Discount).e, offer.h)
            val discount = NumberFormat.getInstance().format(offer.h)
            // For a discount, the highlight runs from the first occurrence of the formatted
            // discount to the end of the message.
            val indexOfFirst = text.indexOf(discount)
            Triple(text, indexOfFirst, text.length)
        } else {
            val freeTrialText = themedContext.resources
                .getQuantityString(R.plurals.number_of_day_inner, product.b, product.b)
            val dayFormat = themedContext.resources.getString((offer as ExtendedTrial).e)
                .format(freeTrialText)
            // For a trial, only the day count is highlighted, e.g. a 6-character freeTrialText
            // found at index 13 gives the range 13 to 19.
            val indexOfFirst = dayFormat.indexOf(freeTrialText)
            Triple(dayFormat, dayFormat.indexOf(freeTrialText), indexOfFirst + freeTrialText.length)
        }
        val spanString = SpannableString(first)
        val color = themedContext.getThemeColor(R.attr.colorFont1)
        spanString.setSpan(ForegroundColorSpan(color), second, third, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val fontRes = FontLoader.load(
            themedContext, themedContext.getThemeValue(R.attr.fontTypeface), FontFamily.ACCENT
        )
        spanString.setSpan(TypefaceSpan(fontRes), second, third, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        message.text = spanString
        val description = view.findViewById<TextView>(R.id.description)
        val descriptionText = if (isDiscount) {
            val offer = offer as Discount
            // A null formatted price becomes an empty string, and indexOf then yields a
            // zero-length strikethrough at index 0.
            val priceFormatted = PriceFormatter.formatDiscountedPrice(offer.h,
                product.d,
                product.c
            ).orEmpty()
            val productFormatted = AppUtils.formatRecurrence(
                themedContext,
                offer.a.B(),
                MiscUtils.concat3(priceFormatted, " ", product.c),
                null,
                false,
                product.b,
                false
            )
            SpannableString(productFormatted).also {
                // Only the first occurrence of product.c is highlighted.
                val indexStart = productFormatted.indexOf(product.c)
                val indexLast = productFormatted.indexOf(product.c) +
                        product.c.length
                val color = themedContext.getThemeColor(R.attr.colorFont1)
                it.setSpan(ForegroundColorSpan(color), indexStart, indexLast, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.setSpan(
                    TypefaceSpan(
                        FontLoader.load(
                            themedContext,
                            themedContext.getThemeValue(R.attr.fontTypeface),
                            FontFamily.ACCENT
                        )
                    ),
                    indexStart,
                    indexLast,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val startShrinked = productFormatted.indexOf(priceFormatted)
                // The strikethrough is skipped when the recurrence text does not contain the
                // discounted price verbatim.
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
            val productFormatted = AppUtils.formatRecurrence(
                themedContext,
                offer.a.B(),
                product.c,
                null,
                false,
                product.b,
                false
            )
            // With no trial days the text is shown without highlighting.
            if(product.b <= 0) {
                productFormatted
            } else {
                val resources = themedContext.resources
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
                // e.g. a separator at index 12 styles characters 0 to 11.
                val separator = productFormatted.indexOf(separatorChar)
                SpannableString(productFormatted).apply {
                    setSpan(
                        ForegroundColorSpan(themedContext.getThemeColor(R.attr.colorFont1)),
                        0,
                        separator,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        TypefaceSpan(
                            FontLoader.load(
                                themedContext,
                                themedContext.getThemeValue(R.attr.fontTypeface),
                                FontFamily.ACCENT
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

        val cta = view.findViewById<RedistButton>(R.id.cta)
        cta.text = themedContext.resources.getString(offer.Q())
        cta.setOnClickListener(FollowUpOfferClickListener(dialogInterface, context, offer, showTime, subConfig))
        val seeMore = view.findViewById<RedistButton>(R.id.seeMore)
        seeMore.text = themedContext.resources.getString(offer.Y())
        seeMore.setOnClickListener(DrawerClickListener(dialogInterface, subConfig, offer, 1))
        // When the offered product is purchased, this listener closes the dialog.
        PurchaseManager.getInstance().addStatusUpdater(context,
            FollowUpOfferSubscriptionListener(offer, dialogInterface)
        )

        return view
    }

    companion object
}
