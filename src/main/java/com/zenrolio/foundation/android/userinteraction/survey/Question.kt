/*
 * Models a survey question in two Parcelable forms that hold the same data and differ only in
 * validation: SingleResponse rejects responses that share a key, while MultiResponse accepts any
 * list. Both variants write the question text, then the number of responses, then each Response in
 * list order. Their creators read these values back in exactly that order, so writeToParcel and
 * createFromParcel must change together. Each creator rebuilds its question through the
 * constructor, so SingleResponse's key check also runs when a question is read from a parcel.
 */
package com.zenrolio.foundation.android.userinteraction.survey

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

sealed interface Question : Parcelable {
    val question: CharSequence
    val responses: List<Response>

    data class SingleResponse(
        override val question: CharSequence,
        override val responses: List<Response>
    ) : Question {
        // Construction throws IllegalArgumentException when two responses share a key. For
        // example, keys "a", "b", "a" give two unique entries against three responses, so require
        // fails.
        init {
            val keys = hashSetOf<String>()
            val uniqueResponses = mutableListOf<Response>()
            for (response in responses) {
                // HashSet.add returns false for a key it has already seen, so only the first
                // response with each key is kept for the size comparison.
                if (keys.add(response.key)) {
                    uniqueResponses.add(response)
                }
            }

            require(uniqueResponses.size == responses.size) {
                "Responses must have unique keys"
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            TextUtils.writeToParcel(question, dest, flags)
            // The creator reads this count to learn how many Response records follow. An empty
            // list writes 0 and reads back as an empty list.
            dest.writeInt(responses.size)
            for (response in responses) {
                response.writeToParcel(dest, flags)
            }
        }

        class SingleResponseCreator : Parcelable.Creator<SingleResponse> {
            override fun createFromParcel(parcel: Parcel): SingleResponse {
                // Reads follow writeToParcel's order: question text, then count, then that many
                // responses.
                val question = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)

                val countOfResponses = parcel.readInt()
                val responses = ArrayList<Response>(countOfResponses)
                repeat(countOfResponses) {
                    responses.add(Response.CREATOR.createFromParcel(parcel))
                }

                return SingleResponse(question, responses)
            }

            override fun newArray(size: Int): Array<SingleResponse?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SingleResponse> = SingleResponseCreator()
        }
    }

    /**
     * Unlike SingleResponse, there is no init check here, so duplicate response keys are accepted
     * and survive a parcel round trip unchanged.
     */
    data class MultiResponse(
        override val question: CharSequence,
        override val responses: List<Response>
    ) : Question {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            TextUtils.writeToParcel(question, dest, flags)
            dest.writeInt(responses.size)
            for (response in responses) {
                response.writeToParcel(dest, flags)
            }
        }

        class MultiResponseCreator : Parcelable.Creator<MultiResponse> {
            override fun createFromParcel(parcel: Parcel): MultiResponse {
                val question = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)

                val countOfResponses = parcel.readInt()
                val responses = ArrayList<Response>(countOfResponses)
                repeat(countOfResponses) {
                    responses.add(Response.CREATOR.createFromParcel(parcel))
                }

                return MultiResponse(question, responses)
            }

            override fun newArray(size: Int): Array<MultiResponse?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MultiResponse> = MultiResponseCreator()
        }
    }
}
