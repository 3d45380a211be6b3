/*
 * Checks that each TitledStage kind survives parceling. All stages are written one after another
 * into one Parcel and read back in the same order, so a kind that reads more or fewer values than
 * it wrote would shift every later stage.
 */
package com.zenrolio.foundation.android.userinteraction.feedback

import android.os.Parcel
import com.zenrolio.foundation.android.userinteraction.TextValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedbackStagesTest {

    private fun roundTrip(stages: List<TitledStage>): List<TitledStage> {
        val parcel = Parcel.obtain()
        try {
            stages.forEach { parcel.writeParcelable(it, 0) }
            parcel.setDataPosition(0)
            // TitledStage's class loader lets readParcelable create the concrete stage classes; a
            // null read fails at once through the non-null assertion.
            return stages.map { parcel.readParcelable<TitledStage>(TitledStage::class.java.classLoader)!! }
        } finally {
            // Runs even when a read throws, so the parcel is always recycled.
            parcel.recycle()
        }
    }

    @Test
    fun eachStageKindReadsBackItsOwnFieldsFromOneSharedParcel() {
        val read = roundTrip(
            listOf(
                QuestionStage(11, listOf(21, 22)),
                IssueStage(12, TextValue.Raw("Ads cover the timer")),
                IssueStage(13),
                InputStage(14)
            )
        )

        assertEquals(QuestionStage(11, listOf(21, 22)), read[0])
        val issue = read[1] as IssueStage
        assertEquals(12, issue.titleRes)
        assertEquals(TextValue.Raw("Ads cover the timer"), issue.message)
        assertNull((read[2] as IssueStage).message)
        assertEquals(14, (read[3] as InputStage).stageTitleRes)
    }
}
