package statusbar

import android.app.Activity
import android.os.Build
import androidx.core.view.WindowCompat

/**
 * Dark status bar icons over a light background when [isAppearanceLight]; before API 23 the icons
 * cannot be dark, so [lightStatusIconsForSdk23] is what is used there.
 */
fun Activity.setStatusBarAppearance(isAppearanceLight: Boolean, lightStatusIconsForSdk23: Boolean) {
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars =
        if (Build.VERSION.SDK_INT >= 23) isAppearanceLight else !lightStatusIconsForSdk23
}
