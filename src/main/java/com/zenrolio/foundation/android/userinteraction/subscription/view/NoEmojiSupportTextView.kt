package com.zenrolio.foundation.android.userinteraction.subscription.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The paywall's text view: a plain text view that leaves emoji to the system font. */
class NoEmojiSupportTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs)
