/*
 * Pairs a string key with display text and parcels the two values in that order. The creator reads
 * them back in the same order, so both sides must stay in step.
 */
package com.zenrolio.foundation.android.userinteraction.survey

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class Response(
    val key: String,
    val text: CharSequence
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(key)
            TextUtils.writeToParcel(text, this, flags)
        }
    }

    class ResponseCreator : Parcelable.Creator<Response> {
        override fun createFromParcel(parcel: Parcel): Response {
            // If the parcel yields a null string, !! throws NullPointerException instead of
            // building a Response with a null key.
            val key = parcel.readString()!!
            val text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
            return Response(key, text)
        }

        override fun newArray(size: Int): Array<Response?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Response> = ResponseCreator()
    }
}
