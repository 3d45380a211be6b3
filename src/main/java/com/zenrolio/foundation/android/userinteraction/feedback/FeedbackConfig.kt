/*
 * Holds the settings for a feedback flow (a map of stages, the email target and its parameters,
 * theme, rating and several flags) and carries them between Android components as a Parcelable.
 * The nested builder collects the email, parameters, theme, purchase config and issue stages. Its
 * build() then adds a fixed set of question and input stages keyed by string resource ids, with -1
 * as the key of the stage listing the common options. writeToParcel and createFromParcel must stay
 * in the same field order, with nullable booleans and the purchase config each preceded by an int
 * presence flag. equals, hashCode and toString cover every constructor property.
 */
package com.zenrolio.foundation.android.userinteraction.feedback

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import com.zenrolio.foundation.android.userinteraction.purchase.PurchaseConfig

/**
 * createFromParcel passes all fourteen values by position in this order, so adding or reordering a
 * property needs matching edits in writeToParcel and createFromParcel.
 */
class FeedbackConfig(
    val stages: Map<Int, TitledStage>,
    val appEmail: String,
    @StyleRes val theme: Int,
    val isDarkTheme: Boolean?,
    val emailParams: List<String> = listOf(),
    val rating: Int = -1,
    val purchaseConfig: PurchaseConfig? = null,
    val isSingleFeedbackStage: Boolean = false,
    val isVibrationEnabled: Boolean? = null,
    val isSoundEnabled: Boolean? = null,
    val openEmailDirectly: Boolean = false,
    val withBackToAppItem: Boolean = true,
    val forcePortraitOrientation: Boolean = true,
    val sendToZendesk: Boolean = false
) : Parcelable {

    /**
     * Call addIssueStage and the setters before build(). build() adds to the builder's own stages
     * map and hands that same map to the config, so later addIssueStage calls also change the
     * built config.
     */
    class FeedbackConfigBuilder {

        @StyleRes
        var theme = R.style.FeedbackTheme
        /**
         * Stays null unless setIsDarkTheme is called; null is parcelled as a single 0 presence
         * flag.
         */
        var isDarkTheme: Boolean? = null
        private var email = ""
        private var emailParams = listOf<String>()
        /**
         * build() checks this value to decide whether the application-rating option joins the
         * common list.
         */
        private val rating: Int = -1
        private val stages = mutableMapOf<Int, TitledStage>()
        /**
         * Keeps the order in which issue stages were added; build() turns it into the option list
         * of the question stage under the bug-issues key.
         */
        private val issueIds = mutableListOf<Int>()
        private var purchaseConfig: PurchaseConfig? = null
        val withBackToAppItem = true
        val forcePortraitOrientation = true

        /**
         * The id becomes both a map key and an option. Adding the same id twice leaves one map
         * entry but lists the option twice.
         */
        fun addIssueStage(@StringRes stageTitleRes: Int) {
            issueIds.add(stageTitleRes)
            stages[stageTitleRes] = IssueStage(stageTitleRes)
        }

        fun build(): FeedbackConfig {
            val optionIds = mutableListOf<Int>()
            // Drops the premium-difficulties option when no purchase config is set. For example,
            // issueIds [A, premium, B] with purchaseConfig null gives optionIds [A, B].
            for (option in issueIds) {
                if (option == R.string.Feedback_PremiumDifficultiesIssuesTitle && purchaseConfig == null) {
                    continue
                }
                optionIds.add(option)
            }

            // takeIf yields null unless rating is -1, and listOfNotNull removes that null. The
            // list has eight ids at rating -1 and seven otherwise.
            val commonOptions = listOfNotNull(
                R.string.Feedback_BugIssuesTitle,
                R.string.Feedback_DisplayIssuesTitle,
                R.string.Feedback_InformativeFeaturesTitle,
                R.string.Feedback_AdsDifficultiesIssuesTitle,
                R.string.Feedback_PremiumDifficultiesIssuesTitle,
                R.string.Feedback_ApplicationRatingIssuesTitle.takeIf { rating == -1 },
                R.string.Feedback_ConversionIssuesTitle,
                R.string.Feedback_OtherIssuesTitle
            )

            // Putting these pairs replaces any entry with the same key. For example,
            // addIssueStage(R.string.Feedback_OtherIssuesTitle) ends up stored as an InputStage.
            stages += listOf(
                -1 to QuestionStage(R.string.Feedback_Title, commonOptions),
                R.string.Feedback_BugIssuesTitle to QuestionStage(R.string.Feedback_HaveProblemsTitle, optionIds),
                R.string.Feedback_DisplayIssuesTitle to InputStage(R.string.Feedback_DisplayIssuesTitle),
                R.string.Feedback_InformativeFeaturesTitle to InputStage(2132017655),
                R.string.Feedback_AdsDifficultiesIssuesTitle to InputStage(R.string.Feedback_AdsDifficultiesIssuesTitle),
                R.string.Feedback_ConversionIssuesTitle to InputStage(R.string.Feedback_Title),
                R.string.Feedback_OtherIssuesTitle to InputStage(R.string.Feedback_OtherIssuesTitle)
            )

            // The last two values are passed by name so the flags between them keep their
            // defaults.
            return FeedbackConfig(
                stages,
                email,
                theme,
                isDarkTheme,
                emailParams,
                rating,
                purchaseConfig,
                withBackToAppItem = withBackToAppItem,
                forcePortraitOrientation = forcePortraitOrientation
            )
        }

        fun setIsDarkTheme(darkThemeEnabled: Boolean?) {
            isDarkTheme = darkThemeEnabled
        }

        fun setEmail(email: String) {
            this.email = email
        }

        /**
         * Null arguments are dropped, so ("a", null, "b") gives ["a", "b"]; each call replaces the
         * previous list.
         */
        fun setEmailParams(vararg emailParams: String?) {
            this.emailParams = emailParams.filterNotNull()
        }

        fun setPurchaseConfig(purchaseConfig: PurchaseConfig?) {
            this.purchaseConfig = purchaseConfig
        }

        fun resetTheme() {
            theme = R.style.FeedbackTheme
        }
    }

    /**
     * 0 means the parcelled data holds no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Compares all fourteen properties. The stages map compares each stage value with that stage
     * class's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedbackConfig) return false
        if (stages != other.stages) return false
        if (appEmail != other.appEmail) return false
        if (theme != other.theme) return false
        if (isDarkTheme != other.isDarkTheme) return false
        if (emailParams != other.emailParams) return false
        if (rating != other.rating) return false
        if (purchaseConfig != other.purchaseConfig) return false
        if (isSingleFeedbackStage != other.isSingleFeedbackStage) return false
        if (isVibrationEnabled != other.isVibrationEnabled) return false
        if (isSoundEnabled != other.isSoundEnabled) return false
        if (openEmailDirectly != other.openEmailDirectly) return false
        if (withBackToAppItem != other.withBackToAppItem) return false
        if (forcePortraitOrientation != other.forcePortraitOrientation) return false
        if (sendToZendesk != other.sendToZendesk) return false
        return true
    }

    /**
     * Mixes the same fourteen properties as equals with the multiplier 31, and a null contributes
     * 0, so equal configs get equal hashes.
     */
    override fun hashCode(): Int {
        var result = stages.hashCode()
        result = 31 * result + appEmail.hashCode()
        result = 31 * result + theme
        result = 31 * result + (isDarkTheme?.hashCode() ?: 0)
        result = 31 * result + emailParams.hashCode()
        result = 31 * result + rating
        result = 31 * result + (purchaseConfig?.hashCode() ?: 0)
        result = 31 * result + isSingleFeedbackStage.hashCode()
        result = 31 * result + (isVibrationEnabled?.hashCode() ?: 0)
        result = 31 * result + (isSoundEnabled?.hashCode() ?: 0)
        result = 31 * result + openEmailDirectly.hashCode()
        result = 31 * result + withBackToAppItem.hashCode()
        result = 31 * result + forcePortraitOrientation.hashCode()
        result = 31 * result + sendToZendesk.hashCode()
        return result
    }

    override fun toString(): String {
        return "FeedbackConfig(stages=$stages, appEmail=$appEmail, theme=$theme, isDarkTheme=$isDarkTheme" +
            ", emailParams=$emailParams, rating=$rating, purchaseConfig=$purchaseConfig, isSingleFeedbackStage=$isSingleFeedbackStage" +
            ", isVibrationEnabled=$isVibrationEnabled, isSoundEnabled=$isSoundEnabled, openEmailDirectly=$openEmailDirectly" +
            ", withBackToAppItem=$withBackToAppItem, forcePortraitOrientation=$forcePortraitOrientation, sendToZendesk=$sendToZendesk)"
    }

    /**
     * Stages are written as a count followed by key and stage pairs in map iteration order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(stages.size)
        stages.forEach {
            parcel.writeInt(it.key)
            parcel.writeParcelable(it.value, flags)
        }
        // appEmail is non-null here, and the reader relies on that with !!.
        parcel.writeString(appEmail)
        parcel.writeInt(theme)

        // Nullable booleans: a presence flag, then the value
        if (isDarkTheme == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isDarkTheme) 1 else 0)
        }

        // Matches createStringArrayList in the reader.
        parcel.writeStringList(emailParams)
        parcel.writeInt(rating)

        // The purchase config is written inline rather than through writeParcelable, so the reader
        // calls PurchaseConfig.CREATOR directly after the presence flag.
        if (purchaseConfig == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            purchaseConfig.writeToParcel(parcel, flags)
        }

        // Plain booleans take one int each, 1 for true and 0 for false.
        parcel.writeInt(if (isSingleFeedbackStage) 1 else 0)

        if (isVibrationEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isVibrationEnabled) 1 else 0)
        }

        if (isSoundEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isSoundEnabled) 1 else 0)
        }

        parcel.writeInt(if (openEmailDirectly) 1 else 0)

        parcel.writeInt(if (withBackToAppItem) 1 else 0)

        parcel.writeInt(if (forcePortraitOrientation) 1 else 0)
        parcel.writeInt(if (sendToZendesk) 1 else 0)
    }

    /**
     * Android finds the Parcelable factory through a static field named CREATOR, which this
     * companion name provides.
     */
    companion object CREATOR : Parcelable.Creator<FeedbackConfig> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): FeedbackConfig {
            val size = parcel.readInt()
            // LinkedHashMap keeps the written order of the stages.
            val stages = LinkedHashMap<Int, TitledStage?>(size)
            repeat(size) {
                // The class loader lets readParcelable resolve the concrete stage class that was
                // written.
                stages[parcel.readInt()] = parcel.readParcelable(FeedbackConfig::class.java.classLoader)
            }
            // Arguments are evaluated left to right, and each read consumes the next value in
            // writer order. For example, the ints 1, 0 for isDarkTheme read as present with value
            // false.
            return FeedbackConfig(
                stages as Map<Int, TitledStage>,
                parcel.readString()!!,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.createStringArrayList()!!,
                parcel.readInt(),
                if (parcel.readInt() == 0) null else PurchaseConfig.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<FeedbackConfig?> {
            return arrayOfNulls(size)
        }
    }
}
