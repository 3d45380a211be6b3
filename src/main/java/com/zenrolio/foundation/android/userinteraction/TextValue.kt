/*
 * A sealed set of text sources that can travel in a Parcel: nothing, a string resource with
 * Serializable format arguments, a literal CharSequence, or a plain string resource. Each case
 * writes its own fields, and its CREATOR reads them back in the same order, so the write and read
 * sides must always change together. Nothing here turns a value into a displayed string.
 */
package com.zenrolio.foundation.android.userinteraction

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import java.io.Serializable

sealed interface TextValue : Parcelable {
  data object Empty : TextValue {
    @JvmField
    val CREATOR: android.os.Parcelable.Creator<Empty> = object : android.os.Parcelable.Creator<Empty> {
      override fun createFromParcel(`in`: Parcel): TextValue.Empty {
        // Empty carries no data, but writeToParcel writes one int, so one int is read here to keep
        // the parcel position aligned. The value is discarded and the singleton is returned.
        `in`.readInt()
        return Empty
      }
      override fun newArray(size: Int): Array<TextValue.Empty?> {
        return kotlin.arrayOfNulls<TextValue.Empty>(size)
      }
    }

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(1)
    }

  }

  /**
   * Unlike Raw and Res, Formatted is a plain class, so two instances with equal arguments are
   * still not equal.
   */
  class Formatted<T : Serializable>(@JvmField val resId: Int, @JvmField vararg val args: T) : TextValue {
    override fun describeContents(): Int {
      return 0
    }

    /**
     * Layout is resId, then the argument count, then each argument serialized in order. For
     * example, Formatted(id, 3, "x") writes id, 2, then serialized 3 and serialized "x".
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(resId)
      val argsSize: Int = args.size
      dest.writeInt(argsSize)
      args.forEach {
        dest.writeSerializable(it)
      }
    }

    companion object {
      @JvmField
      val CREATOR: android.os.Parcelable.Creator<TextValue.Formatted<*>> = object : android.os.Parcelable.Creator<TextValue.Formatted<*>> {
        override fun createFromParcel(`in`: Parcel): TextValue.Formatted<*> {
          val resId = `in`.readInt()
          val argsSize = `in`.readInt()
          // Exactly argsSize entries are read in write order. The array is typed nullable because
          // readSerializable can return null, and it is then cast unchecked to the non-null array
          // the constructor takes.
          val args = kotlin.Array<Serializable?>(argsSize) {
            `in`.readSerializable()
          }
          @Suppress("UNCHECKED_CAST")
          return TextValue.Formatted(resId, *(args as Array<Serializable>))
        }
        override fun newArray(size: Int): Array<TextValue.Formatted<*>?> {
          return kotlin.arrayOfNulls<TextValue.Formatted<*>>(size)
        }
      }

    }

  }

  data class Raw(@JvmField val text: CharSequence) : TextValue {
    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      // The text is written with TextUtils' CharSequence encoding, and CHAR_SEQUENCE_CREATOR below
      // reads that same encoding back.
      TextUtils.writeToParcel(text, dest, flags)
    }

    companion object {
      @JvmField
      val CREATOR: android.os.Parcelable.Creator<TextValue.Raw> = object : android.os.Parcelable.Creator<TextValue.Raw> {
        override fun createFromParcel(`in`: Parcel): TextValue.Raw {
          return Raw(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(`in`))
        }
        override fun newArray(size: Int): Array<TextValue.Raw?> {
          return kotlin.arrayOfNulls<TextValue.Raw>(size)
        }
      }

    }

  }

  data class Res(@JvmField val resId: Int) : TextValue {
    override fun describeContents(): Int {
      return 0
    }

    /**
     * Only the resource id is written, and createFromParcel reads that single int back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(resId)
    }

    companion object {
      @JvmField
      val CREATOR: android.os.Parcelable.Creator<TextValue.Res> = object : android.os.Parcelable.Creator<TextValue.Res> {
        override fun createFromParcel(`in`: Parcel): TextValue.Res {
          return Res(`in`.readInt())
        }
        override fun newArray(size: Int): Array<TextValue.Res?> {
          return kotlin.arrayOfNulls<TextValue.Res>(size)
        }
      }

    }

  }

}
