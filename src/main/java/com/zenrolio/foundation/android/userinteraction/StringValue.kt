/*
 * Describes user-facing text as literal text, a string resource, a resource with format arguments,
 * or nothing, and lets any of these pass through a Parcel. Raw, Res and Empty use generated
 * parcelization. Formatted writes its own layout: resource id, then argument count, then each
 * argument serialized. Its CREATOR reads them back in that same order.
 */
package com.zenrolio.foundation.android.userinteraction

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize
import java.io.Serializable

public sealed interface StringValue : Parcelable {

    @Parcelize
    public data class Raw(val text: String) : StringValue

    @Parcelize
    public data class Res(@StringRes val resId: Int) : StringValue

    /**
     * This is a plain class, so two instances compare by reference, not by resId and args.
     */
    public class Formatted<T : Serializable>(
        @StringRes val resId: Int,
        vararg val args: T,
    ) : StringValue {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeInt(resId)
                writeInt(args.size)
                args.forEach { writeSerializable(it) }
            }
        }

        /**
         * Android finds the creator through a static field named CREATOR, which is why the
         * companion has that name.
         */
        public companion object CREATOR : Parcelable.Creator<Formatted<*>> {

            override fun createFromParcel(parcel: Parcel): Formatted<*> {
                with(parcel) {
                    val resId = readInt()
                    val argsSize = readInt()
                    // The element type T is lost in the parcel, so the arguments come back only as
                    // Serializable.
                    val args = Array(argsSize) { readSerializable() as Serializable }
                    return Formatted(resId, *args)
                }
            }

            override fun newArray(size: Int): Array<Formatted<*>?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Parcelize
    public data object Empty : StringValue
}
