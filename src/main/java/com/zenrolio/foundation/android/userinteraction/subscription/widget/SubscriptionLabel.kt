package com.zenrolio.foundation.android.userinteraction.subscription.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The PRO label of the colour picker sheet (LayoutColorPickerDialogBinding.subscriptLabel): a text
 * label that its layout styles; the binding only looks it up.
 */
class SubscriptionLabel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs)
