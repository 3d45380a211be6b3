package rounded

import android.graphics.drawable.Drawable
import androidx.appcompat.graphics.drawable.DrawableWrapperCompat

/** The image a [RoundedImageView] shows, wrapping the drawable it was given. */
class RoundedDrawable(drawable: Drawable) : DrawableWrapperCompat(drawable)
