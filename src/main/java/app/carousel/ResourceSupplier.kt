/*
 * A factory that builds one of several unrelated objects when invoked, chosen by the kind given at
 * construction. It implements Function0 so it can be handed to a lazy holder, as FeaturesCarousel
 * does with kind 0 for its adapter. Nothing is cached here: each invoke builds a new object.
 */
package app.carousel

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.content.res.XmlResourceParser
import android.util.Log
import android.util.Xml
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import com.appsflyer.api.PurchaseClient
import com.appsflyer.api.Store
import com.zenrolio.timerplus.feature.settings.promotion.SubscriptionProposalPreference
import com.google.firebase.sessions.FirebaseSessionsComponent
import java.io.IOException
import kotlin.jvm.functions.Function0
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import resource.DrawableResources
import theme.ThemeAttributes
import vector.SeekableAnimatedVector

class ResourceSupplier(
    private val context: Context,
    private val kind: Int
) : Function0<Any?> {

    /**
     * Ignores the preference and uses kind 5, the styled upgrade text.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(preference: SubscriptionProposalPreference, context: Context) : this(context, 5)

    // Creates the value selected by [kind]
    override fun invoke(): Any? {
        // Any kind not listed falls through to the else branch.
        return when (kind) {
            0 -> {
                FeaturesCarousel.FeatureAdapter(context)
            }
            1 -> {
                UserReviewsCarousel.UserReviewsAdapter(context)
            }
            2 -> {
                val theme = context.theme
                // applyStyle with force true overwrites attributes on the context's own theme, so
                // the change is seen by everything else using that theme. Kinds 2 and 3 differ
                // only in the style applied before loading the same drawable. checkNotNull throws
                // if the drawable is null.
                theme.applyStyle(2132083379, true)
                checkNotNull(DrawableResources.getDrawable(context.resources, 2131230872, theme))
            }
            3 -> {
                val theme = context.theme
                theme.applyStyle(2132083365, true)
                checkNotNull(DrawableResources.getDrawable(context.resources, 2131230872, theme))
            }
            4 -> {
                val resources = context.resources
                // Inflates an animated vector by hand from its XML so it can be built as a
                // SeekableAnimatedVector.
                val parser: XmlResourceParser = resources.getXml(R.drawable.ic_play_to_pause_anim)
                try {
                    val attrs = Xml.asAttributeSet(parser)
                    // Skip ahead to the root element
                    var type: Int
                    // Skips the prolog and other events up to the first start tag, the root
                    // element that inflate reads.
                    do {
                        type = parser.next()
                    } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT)
                    if (type != XmlPullParser.START_TAG) {
                        throw XmlPullParserException("No start tag found")
                    }
                    SeekableAnimatedVector().apply {
                        inflate(context.resources, parser, attrs, context.theme)
                    }
                } catch (e: XmlPullParserException) {
                    Log.e("SeekableAVD", "parser error", e)
                    null
                } catch (e: IOException) {
                    Log.e("SeekableAVD", "parser error", e)
                    null
                } finally {
                    // Runs on every path, success or failure, releasing the parser.
                    parser.close()
                }
            }
            5 -> {
                val upgradeTitle = context.getString(app.resources.R.string.Upgrade)
                val smallPrint = context.getString(R.string.text_sc_subscription_small_print)
                val titleColor = ThemeAttributes.resolveColor(context, 2130969978)
                val smallPrintColor = ThemeAttributes.resolveColor(context, 2130968894)

                // The result is the Upgrade string and a space in titleColor, followed by the
                // small print in smallPrintColor, as one spanned string.
                buildSpannedString {
                    color(titleColor) {
                        append(upgradeTitle).append(' ')
                    }

                    color(smallPrintColor) {
                        append(smallPrint)
                    }
                }
            }
            6 -> {
                // The cast throws ClassCastException if the resource does not inflate to an
                // AnimatorSet; the same holds for kinds 7 and 8.
                AnimatorInflater.loadAnimator(context, R.animator.scts_equalizer_up) as AnimatorSet
            }
            7 -> {
                AnimatorInflater.loadAnimator(context, R.animator.scts_equalizer_high) as AnimatorSet
            }
            8 -> {
                AnimatorInflater.loadAnimator(context, R.animator.scts_equalizer_mid) as AnimatorSet
            }
            9 -> {
                FirebaseSessionsComponent.MainModule.Companion.a(context)
            }
            10 -> {
                FirebaseSessionsComponent.MainModule.Companion.b(context)
            }
            else -> {
                // Every kind not matched above, negative values included, builds a PurchaseClient
                // for the Google store with subscription logging and automatic in-app logging
                // turned on.
                PurchaseClient.Builder(context, Store.GOOGLE)
                    .logSubscriptions(true)
                    .autoLogInApps(true)
                    .build()
            }
        }
    }
}
