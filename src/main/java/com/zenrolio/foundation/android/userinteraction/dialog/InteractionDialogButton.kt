/*
 * Carries a dialog button's text resource id through a Parcel. writeToParcel writes that single
 * int and CREATOR reads it back, so both sides must change together.
 */
package com.zenrolio.foundation.android.userinteraction.dialog

import android.os.Parcel
import android.os.Parcelable

data class InteractionDialogButton(val textResId: Int) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(textResId)
  }

  companion object {
    @JvmField
    val CREATOR: android.os.Parcelable.Creator<InteractionDialogButton> = object : android.os.Parcelable.Creator<InteractionDialogButton> {
      override fun createFromParcel(`in`: Parcel): InteractionDialogButton {
        // Reads the one int that writeToParcel wrote; data-class equality compares that id.
        return InteractionDialogButton(`in`.readInt())
      }
      override fun newArray(size: Int): Array<InteractionDialogButton?> {
        return kotlin.arrayOfNulls<InteractionDialogButton>(size)
      }
    }
  }
}
