package accessibility

import android.view.accessibility.AccessibilityManager
import androidx.core.content.getSystemService
import com.zenrolio.foundation.android.BaseApplication

/**
 * Whether the user runs an accessibility service (a screen reader and the like).
 */
object AccessibilityUtils {
    @JvmStatic
    fun isEnabled(): Boolean =
        BaseApplication.getInstance().getSystemService<AccessibilityManager>()?.isEnabled == true
}
