/*
 * Holds an immutable, parcelable set of dialog options, filled in through a mutable Builder and
 * restored through ConfigCreator. Builder.build passes the builder's current fields to the private
 * constructor. writeToParcel flattens every field in a fixed order, and createFromParcel reads
 * them back in that same order, so the two methods must change together. Nullable parts are
 * written as an int presence flag followed by the value, and the view factory is passed through
 * Java serialization.
 */
package com.zenrolio.foundation.android.userinteraction.dialog

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import dialog.ui.DialogType
import dialog.ui.DialogViewFactory
import dialog.ui.InteractionDialogViewFactory

/**
 * Only Builder.build and ConfigCreator call the private constructor, so every instance comes from
 * one of those two paths.
 */
class InteractionDialogConfig private constructor(
    val title: CharSequence,
    val message: CharSequence?,
    val image: InteractionDialogImage?,
    val positiveButton: InteractionDialogButton?,
    val negativeButton: InteractionDialogButton?,
    val cancelable: Boolean,
    val isCancelableOnTouchOutside: Boolean, 
    val isChecked: Boolean?,
    val isAnimated: Boolean?,
    val isEnabled: Boolean?,
    val isHtmlMessage: Boolean,
    val themeResId: Int,
    val type: DialogType,
    val eventLogger: DialogViewFactory,
    val extras: Bundle,
    val isDismissible: Boolean
) : Parcelable {

    class ConfigCreator : Parcelable.Creator<InteractionDialogConfig> {
        override fun createFromParcel(parcel: Parcel): InteractionDialogConfig {
            val title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
            val message =  TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
            // A 0 flag means null, and nothing more was written for that image. Any other flag
            // means the image's own fields follow.
            val image: InteractionDialogImage? =
                if (parcel.readInt() == 0) null
                else InteractionDialogImage.CREATOR.createFromParcel(parcel)
            val positiveButton: InteractionDialogButton? =
                if (parcel.readInt() == 0) null
                else InteractionDialogButton.CREATOR.createFromParcel(parcel)
            val negativeButton: InteractionDialogButton? =
                if (parcel.readInt() == 0) null
                else InteractionDialogButton.CREATOR.createFromParcel(parcel)
            val cancelable =  parcel.readInt() != 0
            val cancelableOnTouchOutside =  parcel.readInt() != 0
            // Nullable booleans take one or two ints. Null is written as 0, false as 1 then 0, and
            // true as 1 then 1, so the value int is read only when the flag is set.
            val isChecked = if (parcel.readInt() == 0) null else (parcel.readInt() != 0)
            val isAnimated = if (parcel.readInt() == 0) null else (parcel.readInt() != 0)
            val isEnabled = if (parcel.readInt() == 0) null else (parcel.readInt() != 0)
            val isHtmlMessage = parcel.readInt() != 0
            val style = parcel.readInt()
            // valueOf throws if the stored name matches no DialogType constant, so renaming a
            // constant breaks parcels written with the old name.
            val type = DialogType.valueOf(parcel.readString()!!)
            // The deserialized object is cast to DialogViewFactory, so the factory that was
            // written must survive Java serialization as that type.
            @Suppress("DEPRECATION")
            val eventLogger = parcel.readSerializable() as DialogViewFactory
            // This class's loader lets the bundle resolve app classes stored in extras. The
            // assertion throws if a null bundle was read.
            val extras = parcel.readBundle(InteractionDialogConfig::class.java.classLoader)!!
            val isDismissable = parcel.readInt() != 0
            return InteractionDialogConfig(
                title, message, image, positiveButton, negativeButton,
                cancelable, cancelableOnTouchOutside, isChecked, isAnimated, isEnabled,
                isHtmlMessage, style,
                type, eventLogger, extras, isDismissable)
        }

        override fun newArray(size: Int) = arrayOfNulls<InteractionDialogConfig>(size)
    }

    override fun describeContents() = 0

    /**
     * Adding, removing or reordering a write here without the matching read in createFromParcel
     * shifts every later value read from the parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        TextUtils.writeToParcel(title, dest, flags)
        TextUtils.writeToParcel(message, dest, flags)
        if (image == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            image.writeToParcel(dest, flags)
        }
        if (positiveButton == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            positiveButton.writeToParcel(dest, flags)
        }
        if (negativeButton == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            negativeButton.writeToParcel(dest, flags)
        }
        dest.writeInt(if (cancelable) 1 else 0)
        dest.writeInt(if (isCancelableOnTouchOutside) 1 else 0)
        if (isChecked == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isChecked) 1 else 0)
        }
        if (isAnimated == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isAnimated) 1 else 0)
        }
        if (isEnabled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isEnabled) 1 else 0)
        }
        dest.writeInt(if (isHtmlMessage) 1 else 0)
        dest.writeInt(themeResId)
        // The enum is written by name rather than by ordinal, so reordering DialogType constants
        // keeps older parcels readable.
        dest.writeString(type.name)
        dest.writeSerializable(eventLogger)
        dest.writeBundle(extras)
        dest.writeInt(if (isDismissible) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InteractionDialogConfig> = ConfigCreator()
    }

    /**
     * [InteractionDialogConfig] builder.
     */
    class Builder(val title: CharSequence) {
        var message: String? = null
        var image: InteractionDialogImage? = null
        var positiveButton: InteractionDialogButton? = null
        var negativeButton: InteractionDialogButton? = null
        /**
         * Both cancel flags default to true. The three nullable booleans stay null unless set, and
         * writeToParcel encodes each of them as a single 0.
         */
        var cancelable = true
        var cancelableOnTouchOutside = true
        var isChecked: Boolean? = null
        var isAnimated: Boolean? = null
        var isEnabled: Boolean? = null
        var isHtmlMessage = false
        // Default dialog style resource
        var themeResId = 2132083407
        var type: DialogType = DialogType.DIALOG
        var eventLogger: DialogViewFactory = InteractionDialogViewFactory()
        /**
         * The reference is read-only, but the Bundle's contents can change. build hands this same
         * instance to the config without copying it, so later puts also show up in configs that
         * were already built.
         */
        val extras = Bundle()
        val isDismissable = true

        fun build(): InteractionDialogConfig {
            return InteractionDialogConfig(
                title, message, image, positiveButton, negativeButton,
                cancelable, cancelableOnTouchOutside, isChecked, isAnimated, isEnabled,
                isHtmlMessage, themeResId,
                type, eventLogger, extras, isDismissable
            )
        }
    }
}
