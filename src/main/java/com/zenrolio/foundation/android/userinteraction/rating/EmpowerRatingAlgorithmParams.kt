/*
 * Holds four thresholds, session and day counts tied to 5-star and 4-star ratings, each defaulting
 * to 30, as a Parcelable value. writeToParcel writes the four ints in declaration order, and the
 * private constructor, reached through CREATOR, reads them back in that order. RatingConfig embeds
 * this object by calling these two methods directly instead of going through writeParcelable.
 */
package com.zenrolio.foundation.android.userinteraction.rating

import android.os.Parcel
import android.os.Parcelable

public data class EmpowerRatingAlgorithmParams constructor(
    val sessionsAfter5Stars: Int = 30,
    val daysAfter5Stars: Int = 30,
    val sessionsAfter4Stars: Int = 30,
    val daysAfter4Stars: Int = 30
) : Parcelable {

    /**
     * The reads are positional and all four are ints, so reordering them would silently swap
     * thresholds without any error.
     */
    private constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Also returns false when other is null, because null?.javaClass is null and never equals
        // this class.
        if (javaClass != other?.javaClass) return false
        other as EmpowerRatingAlgorithmParams
        if (sessionsAfter5Stars != other.sessionsAfter5Stars) return false
        if (daysAfter5Stars != other.daysAfter5Stars) return false
        if (sessionsAfter4Stars != other.sessionsAfter4Stars) return false
        return daysAfter4Stars == other.daysAfter4Stars
    }

    /**
     * An Int's hashCode is the value itself, so this is a plain fold by 31. With the defaults it
     * gives ((30*31+30)*31+30)*31+30 = 923520.
     */
    override fun hashCode(): Int {
        var result = sessionsAfter5Stars.hashCode()
        result = 31 * result + daysAfter5Stars
        result = 31 * result + sessionsAfter4Stars
        result = 31 * result + daysAfter4Stars.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(sessionsAfter5Stars)
        dest.writeInt(daysAfter5Stars)
        dest.writeInt(sessionsAfter4Stars)
        dest.writeInt(daysAfter4Stars)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<EmpowerRatingAlgorithmParams> =

            object : Parcelable.Creator<EmpowerRatingAlgorithmParams> {
                override fun createFromParcel(parcel: Parcel): EmpowerRatingAlgorithmParams {
                    return EmpowerRatingAlgorithmParams(parcel)
                }

                override fun newArray(size: Int): Array<EmpowerRatingAlgorithmParams?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
