/*
 * A single Parcelable.Creator that rebuilds one of three types by calling that type's Parcel
 * constructor, chosen by kind: 0 gives ParcelImpl, 1 gives ActivityResult, and any other value
 * gives IntentSenderRequest.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.versionedparcelable.ParcelImpl

internal class MultiParcelCreator(
    val kind: Int,
) : Parcelable.Creator<Any> {
    override fun createFromParcel(parcel: Parcel): Any =
        when (kind) {
            0 -> ParcelImpl(parcel)
            1 -> ActivityResult(parcel)
            else -> IntentSenderRequest(parcel)
        }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> =
        when (kind) {
            // The array has the chosen class as its element type and is then cast, so callers see
            // Array<Any?>.
            0 -> arrayOfNulls<ParcelImpl>(size)
            1 -> arrayOfNulls<ActivityResult>(size)
            else -> arrayOfNulls<IntentSenderRequest>(size)
        } as Array<Any?>
}
