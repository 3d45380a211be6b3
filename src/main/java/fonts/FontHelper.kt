package fonts

import android.content.res.TypedArray
import android.graphics.Typeface
import android.os.Build
import androidx.annotation.RequiresApi
import com.zenrolio.foundation.android.R

object FontHelper {
    /**
     * The font resource a RedistButton's android:fontFamily names; null when the attribute is
     * unset or names a family instead of a font resource.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun fromTypedArray(a: TypedArray): Typeface? =
        try {
            a.getFont(R.styleable.RedistButton_android_fontFamily)
        } catch (e: RuntimeException) {
            null
        }
}
