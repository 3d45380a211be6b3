/*
 * Parcels a feature set in one of two shapes: Static holds one list, and Dynamic holds three. Each
 * list goes into the parcel as its size, followed by every Feature's own writeToParcel output. The
 * matching creator reads the size and then rebuilds that many Features through Feature's creator.
 * Reading must mirror writing step for step, because nothing in the parcel marks where one list
 * ends.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

interface Features : Parcelable {

    data class Static(val list: List<Feature>) : Features {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Static> = StaticCreator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeInt(list.size)
                // Items are written with writeToParcel directly, so no class name precedes them
                // and they can only be read back through Feature's creator.
                list.forEach { it.writeToParcel(dest, flags) }
            }
        }

        class StaticCreator : Parcelable.Creator<Static> {
            override fun createFromParcel(parcel: Parcel): Static {
                // An empty list writes only the size 0, so List(0) reads back an empty list
                // without touching any Feature data.
                val size = parcel.readInt()
                return Static(
                    List(size) {
                        parcelableCreator<Feature>().createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Static>(size)
        }
    }

    data class Dynamic(
        val first: List<Feature>,
        val second: List<Feature>,
        val third: List<Feature>
    ) : Features {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Dynamic> = DynamicCreator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeInt(first.size)
                first.forEach { it.writeToParcel(dest, flags) }

                writeInt(second.size)
                second.forEach { it.writeToParcel(dest, flags) }

                writeInt(third.size)
                third.forEach { it.writeToParcel(dest, flags) }
            }
        }

        class DynamicCreator : Parcelable.Creator<Dynamic> {
            override fun createFromParcel(parcel: Parcel): Dynamic {
                // Kotlin evaluates these arguments left to right, so the three reads consume
                // first, second and third in write order; lists of sizes 2, 0 and 1 appear in the
                // parcel as 2, two Features, 0, 1, one Feature.
                return Dynamic(
                    with(parcel) {
                        List(readInt()) {
                            parcelableCreator<Feature>().createFromParcel(parcel)
                        }
                    },
                    with(parcel) {
                        List(readInt()) {
                            parcelableCreator<Feature>().createFromParcel(parcel)
                        }
                    },
                    with(parcel) {
                        List(readInt()) {
                            parcelableCreator<Feature>().createFromParcel(parcel)
                        }
                    }
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Dynamic>(size)
        }
    }
}
