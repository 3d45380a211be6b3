/*
 * Stage pairing a title string resource with an ordered list of string resource ids for its
 * choices. It is parcelled as the title, then the list size, then each id, and is rebuilt in that
 * same order. equals and hashCode compare both fields, so FeedbackConfig's stage map can match
 * question stages by value.
 */
package com.zenrolio.foundation.android.userinteraction.feedback

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

class QuestionStage(
    @StringRes val stageTitleRes: Int,
    val questionTextItemsRes: List<Int>
) : TitledStage(stageTitleRes) {
    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuestionStage) return false
        if (stageTitleRes != other.stageTitleRes) return false
        if (questionTextItemsRes != other.questionTextItemsRes) return false
        return true
    }

    override fun hashCode(): Int {
        var result = stageTitleRes.hashCode()
        result = 31 * result + questionTextItemsRes.hashCode()
        return result
    }

    override fun toString(): String {
        return "QuestionStage(stageTitleRes=$stageTitleRes, questionTextItemsRes=$questionTextItemsRes)"
    }

    /**
     * The size must come before the items so the reader knows how many ints to consume.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(stageTitleRes)
        parcel.writeInt(questionTextItemsRes.size)
        questionTextItemsRes.forEach { parcel.writeInt(it) }
    }

    companion object CREATOR : Parcelable.Creator<QuestionStage> {
        override fun createFromParcel(parcel: Parcel): QuestionStage {
            // MutableList runs its initializer once per index in order. For example, the parcel
            // ints title, 2, 7, 9 give the list [7, 9].
            return QuestionStage(parcel.readInt(), MutableList(parcel.readInt()) { parcel.readInt() })
        }

        override fun newArray(size: Int): Array<QuestionStage?> {
            return arrayOfNulls(size)
        }
    }
}
