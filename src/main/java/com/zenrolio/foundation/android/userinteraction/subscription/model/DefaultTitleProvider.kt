/*
 * Builds a styled title: the text of a string resource, a space, and then a suffix text colored
 * with the theme's subscription accent color. The result is returned as an immutable
 * SpannedString. The provider passes through a Parcel as the resource id plus the suffix's enum
 * name, and CREATOR maps the name back with valueOf.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import androidx.annotation.StringRes
import products.TitleSuffix
import com.zenrolio.foundation.android.userinteraction.subscription.R
import theme.ThemeAttributes

class DefaultTitleProvider(
    @StringRes val resId: Int,
    val suffix: TitleSuffix = TitleSuffix.PRO,
) : TitleProvider {

    override fun buildTitle(context: Context): SpannedString {
        val stringBuilder = SpannableStringBuilder()
        stringBuilder.append(context.getString(resId))
        stringBuilder.append(" ")
        // The suffix text is picked by the suffix's position in its enum
        val spannedPro = when (suffix.ordinal) {
            // Only ordinals 0 and 1 have a text. Any other ordinal throws
            // NoWhenBranchMatchedException, so reordering or extending TitleSuffix changes or
            // breaks which text is shown.
            0 -> context.getString(2132017742)
            1 -> context.getString(2132017430)
            else -> throw NoWhenBranchMatchedException()
        }
        val accentColor = ThemeAttributes.resolveColor(context, R.attr.subscriptionAccentColor)
        val colorSpan = ForegroundColorSpan(accentColor)
        // The start offset is taken after the title and space, so only the suffix is colored. For
        // example, a title "Go" makes the span run from 3 to the end.
        val startSpan = stringBuilder.length
        stringBuilder.append(spannedPro)
        stringBuilder.setSpan(colorSpan, startSpan, stringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // Copying into a SpannedString freezes both the text and the span.
        return SpannedString(stringBuilder)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(resId)
        // The enum name is stored, not the ordinal. TitleSuffix.valueOf in CREATOR throws for a
        // name that TitleSuffix does not declare.
        dest.writeString(suffix.name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DefaultTitleProvider> {

            override fun createFromParcel(parcel: Parcel) =
                DefaultTitleProvider(
                    resId = parcel.readInt(),
                    suffix = TitleSuffix.valueOf(parcel.readString()!!)
                )

            override fun newArray(size: Int): Array<DefaultTitleProvider?> = arrayOfNulls(size)
        }
    }
}
