/*
 * Models the outcome of showing a survey as a closed set of parcelable cases: never shown,
 * postponed with a display count, or completed with the chosen response keys. Each case carries
 * its own creator. Its writeToParcel and createFromParcel must agree on the number and order of
 * values, since the parcel holds no tags separating them.
 */
package com.zenrolio.foundation.android.userinteraction.survey

import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashSet

sealed interface SurveyResult : Parcelable {
    data object NeverShown : SurveyResult {
        class NeverShownCreator : Parcelable.Creator<NeverShown> {
            /**
             * Reads and discards the single int written by writeToParcel. This leaves the parcel
             * position just past this object, so later reads from the same parcel stay aligned.
             */
            override fun createFromParcel(parcel: Parcel) : NeverShown {
                // There is no state to read in & restore
                parcel.readInt()

                return NeverShown
            }

            override fun newArray(size: Int): Array<NeverShown?> = arrayOfNulls(size)
        }

        override fun describeContents() = 0

        // There is no state to save
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // A placeholder int is written so that the reader has exactly one value to consume.
            // Its content is never inspected.
            dest.writeInt(1)
        }

        override fun toString() = "Never shown"

        @JvmField
        val CREATOR = NeverShownCreator()
    }

    data class Postponed(val shownTimes: Int) : SurveyResult {
        class PostponedCreator : Parcelable.Creator<Postponed> {
            override fun createFromParcel(parcel: Parcel): Postponed = Postponed(parcel.readInt())

            override fun newArray(size: Int): Array<Postponed?> = arrayOfNulls(size)
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(shownTimes)
        }

        override fun describeContents() = 0

        override fun toString() = "Postponed $shownTimes times"

        companion object {
            @JvmField
            val CREATOR = PostponedCreator()
        }
    }

    data class Completed(val shownTimes: Int, val responseKeys: Set<String>) : SurveyResult {
        class CompletedCreator : Parcelable.Creator<Completed> {
            override fun createFromParcel(parcel: Parcel) : Completed {
                val shownTimes = parcel.readInt()
                // The count prefix tells the loop how many strings follow. A count of zero skips
                // the loop and produces an empty set.
                val size = parcel.readInt()
                // LinkedHashSet keeps the keys in the order they were written, so iteration order
                // survives the round trip; for example, {a, b} comes back as {a, b}.
                val keys = LinkedHashSet<String>(size)
                for (i in 0 until size) {
                    keys += parcel.readString()!!
                }

                return Completed(shownTimes, keys)
            }

            override fun newArray(size: Int): Array<Completed?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The layout is shownTimes, then the key count, then one string per key. This must
            // mirror CompletedCreator.createFromParcel.
            dest.writeInt(shownTimes)
            dest.writeInt(responseKeys.size)
            for (key in responseKeys) {
                dest.writeString(key)
            }
        }

        override fun toString() = "Completed at attempt #$shownTimes with responses $responseKeys"

        companion object {
            @JvmField
            val CREATOR = CompletedCreator()
        }
    }
}
