/*
 * Groups one RatingLevel for the unrated state and one for each rating from 1 to 5. Callers can
 * pick the level for a given rating. All six levels are parcelled by delegating to RatingLevel's
 * own parceling in field order. DEFAULT supplies a ready-made set built from this module's
 * resources.
 */
package com.zenrolio.foundation.android.userinteraction.rating

import android.os.Parcel
import android.os.Parcelable

data class RatingLevelsConfig(
    val default: RatingLevel,
    val rating1config: RatingLevel,
    val rating2config: RatingLevel,
    val rating3config: RatingLevel,
    val rating4config: RatingLevel,
    val rating5config: RatingLevel
) : Parcelable {

    /**
     * Maps a rating to its level. The default level is never returned here, and any value outside
     * 1 to 5, such as 0 or 6, throws IllegalStateException through error().
     */
    fun getLevel(rating: Int): RatingLevel = when (rating) {
        1 -> rating1config
        2 -> rating2config
        3 -> rating3config
        4 -> rating4config
        5 -> rating5config
        else -> error("Rating value must be in range [1, 5]")
    }

    override fun describeContents(): Int = 0

    /**
     * Each nested level writes four ints, so the parcel holds 24 ints in the order default, then
     * rating 1 through rating 5.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        default.writeToParcel(dest, flags)
        rating1config.writeToParcel(dest, flags)
        rating2config.writeToParcel(dest, flags)
        rating3config.writeToParcel(dest, flags)
        rating4config.writeToParcel(dest, flags)
        rating5config.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<RatingLevelsConfig> {

        /**
         * Kotlin evaluates arguments left to right, so the six reads consume the parcel in the
         * same order writeToParcel wrote it.
         */
        override fun createFromParcel(parcel: Parcel) = RatingLevelsConfig(
            RatingLevel.CREATOR.createFromParcel(parcel),
            RatingLevel.CREATOR.createFromParcel(parcel),
            RatingLevel.CREATOR.createFromParcel(parcel),
            RatingLevel.CREATOR.createFromParcel(parcel),
            RatingLevel.CREATOR.createFromParcel(parcel),
            RatingLevel.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<RatingLevelsConfig>(size)

        /**
         * The default level passes 0 as its description id, which is not a valid resource id.
         * Ratings 1 and 2 share identical resources, and rating 3 differs from them only in image.
         * Rating 5 alone uses a different button text.
         */
        val DEFAULT = RatingLevelsConfig(
            RatingLevel(
                R.drawable.emp_img_rating_default,
                R.string.empower_rating_default_title,
                0,
                R.string.empower_rating_default_button
            ),
            RatingLevel(
                R.drawable.emp_img_rating_very_dissatisfied,
                R.string.empower_rating_very_dissatisfied_title,
                R.string.empower_rating_very_dissatisfied_description,
                R.string.empower_rating_default_button
            ),
            RatingLevel(
                R.drawable.emp_img_rating_very_dissatisfied,
                R.string.empower_rating_very_dissatisfied_title,
                R.string.empower_rating_very_dissatisfied_description,
                R.string.empower_rating_default_button
            ),
            RatingLevel(
                R.drawable.emp_img_rating_dissatisfied,
                R.string.empower_rating_very_dissatisfied_title,
                R.string.empower_rating_very_dissatisfied_description,
                R.string.empower_rating_default_button
            ),
            RatingLevel(
                R.drawable.emp_img_rating_satisfied,
                R.string.empower_rating_satisfied_title,
                R.string.empower_rating_satisfied_description,
                R.string.empower_rating_default_button
            ),
            RatingLevel(
                R.drawable.emp_img_rating_very_satisfied,
                R.string.empower_rating_satisfied_title,
                R.string.empower_rating_satisfied_description,
                R.string.empower_rating_very_satisfied_button
            )
        )
    }
}
