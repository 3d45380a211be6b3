package promo

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * What the Black Friday promotion shows: its image, title, the notification's message, its
 * background colour and the offer's text.
 */
data class BlackFridayConfig(
    @DrawableRes val imageId: Int,
    val title: String,
    val alertMessage: String,
    @ColorInt val backgroundColor: Int,
    val text: String,
)
