package volume

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The volume slider row (its icon and seek bar come from the layout that holds it); the settings
 * list shows it as a preference's view.
 */
abstract class BaseVolumePreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
