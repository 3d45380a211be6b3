package app.feedback

import com.zenrolio.foundation.android.userinteraction.subscription.model.UserReview

/** A subscription type whose paywall shows user reviews in a carousel under its features. */
interface FeaturedSubscriptionType {
    /** The reviews, or null for none. */
    fun getFeatures(): List<UserReview>?

    /** A compact paywall leaves out the carousel's margins. */
    fun isCompact(): Boolean
}
