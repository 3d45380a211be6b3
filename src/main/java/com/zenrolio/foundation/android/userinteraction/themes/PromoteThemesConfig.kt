/*
 * Holds the settings for the theme promotion screen and flattens them into a Parcel. writeToParcel
 * and CREATOR.createFromParcel must stay in step: fields go in one fixed order, and each nullable
 * field is preceded by a 1 or 0 presence flag. imageResId, input and showCloseButton have no
 * defaults and must always be passed.
 */
package com.zenrolio.foundation.android.userinteraction.themes

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import com.zenrolio.foundation.android.ApplicationDelegate
import promote.PromoteScreenOptions

public class PromoteThemesConfig @JvmOverloads constructor(
    @StyleRes public val themeResId: Int = com.zenrolio.androidx.common.R.style.PromoteDialog_DefaultTheme,
    @DrawableRes public val imageResId: Int,
    public val input: ThemesActivity.ChangeTheme.Input?,
    public val themesActivityClass: Class<out Activity> = ThemesActivity::class.java,
    public val showBackground: Boolean = false,
    public val showCloseButton: Boolean,
    public val finishOnDismiss: Boolean = false,
    public val allowSkip: Boolean = false,
    public val limit: Int = 10,
    public val forceShowOverride: Boolean? = null,
    public val forceHideOverride: Boolean? = null,
) : Parcelable {

    init {
        val userExperienceSettings = ApplicationDelegate.getInstance().userExperienceSettings
        PromoteScreenOptions(showBackground = showBackground, showCloseButton = showCloseButton)
    }

    override fun describeContents(): Int = 0

    /**
     * The order of writes here is the wire format. Adding, removing or reordering a write needs
     * the matching change in createFromParcel, or every later field is read from the wrong slot.
     */
    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        writeInt(themeResId)
        writeInt(imageResId)
        // A null input writes only 0. Otherwise 1 is followed by the input's own parcel data,
        // which Input.CREATOR reads back.
        input?.apply {
            writeInt(1)
            writeToParcel(dest, flags)
        } ?: writeInt(0)
        // Class implements Serializable, so the activity class travels this way and is cast back
        // on read.
        writeSerializable(themesActivityClass)
        writeInt(if (showBackground) 1 else 0)
        writeInt(if (showCloseButton) 1 else 0)
        writeInt(if (finishOnDismiss) 1 else 0)
        writeInt(if (allowSkip) 1 else 0)
        writeInt(limit)
        // Example: false writes 1 then 0, true writes 1 then 1, and null writes a single 0.
        // createFromParcel reads the second int only when the first is non-zero.
        forceShowOverride?.apply {
            writeInt(1)
            dest.writeInt(if (this) 1 else 0)
        } ?: writeInt(0)
        forceHideOverride?.apply {
            writeInt(1)
            dest.writeInt(if (this) 1 else 0)
        } ?: writeInt(0)
    }

    public companion object CREATOR : Parcelable.Creator<PromoteThemesConfig> {
        override fun createFromParcel(parcel: Parcel): PromoteThemesConfig = with(parcel) {
            val themeResId = readInt()
            val imageResId = readInt()
            val input = if (readInt() == 0) {
                null
            } else {
                ThemesActivity.ChangeTheme.Input.CREATOR.createFromParcel(this)
            }
            @Suppress("UNCHECKED_CAST") val themesActivity = readSerializable() as Class<out Activity>
            // Any non-zero int reads back as true, matching the 1/0 written above.
            val showBackground = readInt() != 0
            val showCloseButton = readInt() != 0
            val finishOnDismiss = readInt() != 0
            val allowSkip = readInt() != 0
            val limit = readInt()
            val forceShowOverride = if (readInt() == 0) {
                null
            } else {
                readInt() != 0
            }
            val forceHideOverride = if (readInt() == 0) {
                null
            } else {
                readInt() != 0
            }
            PromoteThemesConfig(
                themeResId = themeResId,
                imageResId = imageResId,
                input = input,
                themesActivityClass = themesActivity,
                showBackground = showBackground,
                showCloseButton = showCloseButton,
                finishOnDismiss = finishOnDismiss,
                allowSkip = allowSkip,
                limit = limit,
                forceShowOverride = forceShowOverride,
                forceHideOverride = forceHideOverride,
            )
        }

        override fun newArray(size: Int): Array<out PromoteThemesConfig?> = arrayOfNulls(size)
    }
}
