/*
 * Builds the paywall's feature section in three steps. inflateFeaturesLayout adds a container to
 * the given layout and fills it with a number of empty feature rows, each titled in the theme's
 * label typeface. bindFeatures then writes each feature's icon, title and summary into the row at
 * the same child position. addFeaturesSection appends either a reviews carousel or a plain spacer.
 * Rows are matched to features only by position, so the layout given to bindFeatures needs at
 * least as many rows as features, in the order inflateFeaturesLayout added them.
 */
package subscription.discount

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import app.carousel.UserReviewsCarousel
import app.feedback.FeaturedSubscriptionType
import app.font.FontFamily
import app.text.FontLoader
import app.util.MiscUtils
import com.zenrolio.foundation.android.userinteraction.TextValueFormatter
import com.zenrolio.foundation.android.userinteraction.subscription.R
import com.zenrolio.foundation.android.userinteraction.subscription.databinding.IncludeFeaturesBinding
import com.zenrolio.foundation.android.userinteraction.subscription.databinding.ItemFeatureBinding
import com.zenrolio.foundation.android.userinteraction.subscription.model.Feature
import com.zenrolio.foundation.android.userinteraction.subscription.model.Features
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionType
import com.zenrolio.foundation.android.userinteraction.subscription.model.UserReview
import com.zenrolio.foundation.android.userinteraction.subscription.view.NoEmojiSupportTextView
import theme.ThemeAttributes

/*
 * The paywall content's feature rows: the lines of SharedHelpers.inflateFeaturesLayout,
 * bindFeatures and addFeaturesSection, which stays out with its grab-bag.
 */

/** The features a list shows (a dynamic list shows its first group). */
internal fun Features.items(): List<Feature> = when (this) {
    is Features.Static -> list
    is Features.Dynamic -> first
    else -> emptyList()
}

/**
 * The container is inflated unattached and then added, so it becomes the last child of layout. The
 * returned view is that container, holding i rows, or none when i is 0.
 */
internal fun inflateFeaturesLayout(layout: LinearLayout, i: Int): LinearLayout {
    val inflater: LayoutInflater = LayoutInflater.from(layout.getContext())
    val root: View = inflater.inflate(2131624047, layout, false)
    layout.addView(root)
    val binding: IncludeFeaturesBinding = IncludeFeaturesBinding.bind(
            root)
    if (i != 0) {
        val context: Context = layout.getContext()
        val context2: Context = layout.getContext()
        // The typeface is resolved once and shared by every row. A theme without
        // subscriptionItemLabel_typeface gives Typeface.DEFAULT here rather than throwing.
        val labelTypeface: Typeface = ThemeAttributes.resolveTypeface(context2, R.attr.subscriptionItemLabel_typeface)
        val typeface: Typeface = FontLoader.load(context, labelTypeface, FontFamily.regular)
        // For i = 3 this adds rows at child positions 0, 1 and 2, which bindFeatures later reads
        // by index.
        for (j in 0 until i) {
            val inflaterFeature: LayoutInflater = LayoutInflater.from(layout.getContext())
            val rootFeature: View = inflaterFeature.inflate(
                    2131624052, binding.rootView, false
                )
            binding.rootView.addView(rootFeature)

            // apply typeface to label text
            val featureBinding: ItemFeatureBinding = ItemFeatureBinding.bind(
                    rootFeature)
            val titleView: NoEmojiSupportTextView = featureBinding.featureTitleText
            titleView.setTypeface(typeface)
        }
    }
    val result: LinearLayout = binding.rootView
    return result
}

internal fun bindFeatures(layout: LinearLayout, features: List<Feature>) {
    IncludeFeaturesBinding.bind(layout)
    // The feature at index n goes into child n, so the order of features decides the order of the
    // rows.
    for ((index, value) in features.withIndex()) {
        val binding: ItemFeatureBinding = ItemFeatureBinding.bind(
                layout.getChildAt(index)
            )
        binding.featureIcon.setImageResource(value.imageResId)
        val titleView: NoEmojiSupportTextView = binding.featureTitleText
        TextValueFormatter.applyText(titleView, value.title)
        val summaryView: NoEmojiSupportTextView = binding.featureDescriptionText
        TextValueFormatter.applyText(summaryView, value.summary)
    }
}

/**
 * A reviews carousel under the features when the type gives reviews (FeaturedSubscriptionType's
 * reviews in a UserReviewsCarousel), else a spacer.
 */
internal fun addFeaturesSection(layout: LinearLayout, type: SubscriptionType) {
    // Only a FeaturedSubscriptionType can supply reviews; any other type leaves features null and
    // takes the spacer branch.
    val includedSubscription: FeaturedSubscriptionType? = type as? FeaturedSubscriptionType
    val features: List<UserReview>? = includedSubscription?.getFeatures()
    // A non-null but empty review list still builds the carousel.
    if (features != null) {

        // add space above
        val item = Space(layout.getContext())
        val verticalMargin: Int = MiscUtils.toPixels(12f, 1)
        layout.addView(item, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, verticalMargin))

        // create features carousel
        val carousel: UserReviewsCarousel = UserReviewsCarousel(
                layout.getContext(), features)

        // create params
        val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)

        // The !! holds because features is non-null only when includedSubscription is. Compact
        // types get the carousel without vertical margins.
        if (!includedSubscription!!.isCompact()) {
            params.topMargin = MiscUtils.toPixels(16f, 1)
            params.bottomMargin = MiscUtils.toPixels(16f, 1)
        }

        // add carousel
        layout.addView(carousel, params)
    } else {
        // add space below
        val item = Space(layout.getContext())
        // Without reviews, a single spacer closes the section in place of the carousel and its
        // spacer.
        val spaceHeight: Int = MiscUtils.toPixels(16f, 1)
        layout.addView(item, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, spaceHeight))
    }
}
