/*
 * Checks that two view models come back equal after being written to an Android Parcel and read
 * back, under Robolectric. A shared helper writes the value, rewinds the parcel and reads it
 * again, and each test compares the copy by equals.
 */
package com.zenrolio.timerplus.ui.base.entity.stopwatch

import android.os.Parcel
import android.os.Parcelable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The parcelize plugin writes the CREATORs, so the models survive a trip through a Parcel. */
@RunWith(RobolectricTestRunner::class)
class ParcelizeModelsTest {

    private inline fun <reified T : Parcelable> roundTrip(value: T): T {
        val parcel = Parcel.obtain()
        try {
            parcel.writeParcelable(value, 0)
            // Writing leaves the position at the end, so reading without rewinding would find no
            // data.
            parcel.setDataPosition(0)
            // The !! makes the test fail if null is read back.
            return parcel.readParcelable(T::class.java.classLoader, T::class.java)!!
        } finally {
            // Recycling in finally returns the parcel even when the read throws.
            parcel.recycle()
        }
    }

    @Test
    fun lapAndAlertModelsSurviveAParcel() {
        val lap = ViewLapModel(index = 3, lapTime = 1_500L, accumulatedTime = 4_500L, isBestTime = true)
        val alerts = ViewStopwatchProgressAlertsModel(isEnabled = true, isSoundEnabled = false, isVibrationEnabled = true, interval = 60_000L)

        assertEquals(lap, roundTrip(lap))
        assertEquals(alerts, roundTrip(alerts))
    }
}
