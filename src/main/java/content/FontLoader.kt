package content

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

object FontLoader {
    /** The background drawable [resId] resolved with [context]'s configuration (day or night). */
    @JvmStatic
    fun loadBackground(context: Context, @DrawableRes resId: Int): Drawable? =
        AppCompatResources.getDrawable(context, resId)
}
