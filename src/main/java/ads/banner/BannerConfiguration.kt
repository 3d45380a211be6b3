/*
 * Immutable banner styling values: separator and background colours (both black by default), a
 * separator height in pixels converted by MiscUtils.toPixels(2, 1), and the separator position,
 * which defaults to bottom.
 */
package ads.banner

import android.graphics.Color
import app.util.MiscUtils

data class BannerConfiguration @JvmOverloads constructor(
    val separatorColor: Int = Color.BLACK,
    val backgroundColor: Int = Color.BLACK,
    val separatorHeightPx: Int = MiscUtils.toPixels(2, 1),
    val separatorPosition: SeparatorPosition = SeparatorPosition.BOTTOM
) {
    /**
     * The printed name is BannerAdContainerConfiguration, not the class name.
     */
    override fun toString(): String =
        "BannerAdContainerConfiguration(separatorColor=" + separatorColor + ", backgroundColor=" + backgroundColor +
            ", separatorHeightPx=" + separatorHeightPx + ", separatorPosition=" + separatorPosition + ")"
}
