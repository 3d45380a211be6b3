package app.ui.header

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** The title and icon a settings page gives the screen that holds it. */
data class HeaderState(
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int,
)
