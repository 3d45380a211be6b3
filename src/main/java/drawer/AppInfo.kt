package drawer

import app.locale.AppDescriptor
import com.zenrolio.timerplus.R

/**
 * The maker's other apps that the drawer may promote: the title and icon the list shows, and the
 * app's name resource and package (its store page).
 */
enum class AppInfo(@JvmField val title: Int, @JvmField val iconResId: Int, packageName: String) {
    FLASHLIGHT(R.string.promo_app_flashlight, R.drawable.promo_app_icon_1, "com.zenrolio.flashlight"),
    MAGNIFIER(R.string.promo_app_magnifier, R.drawable.promo_app_icon_2, "com.zenrolio.magnifier"),
    BLOCK_PUZZLE(R.string.promo_app_block_puzzle, R.drawable.promo_app_icon_3, "com.zenrolio.blockpuzzle"),
    SOUND_RECORDER(R.string.promo_app_sound_recorder, R.drawable.promo_app_icon_1, "com.zenrolio.soundrecorder"),
    AUDIO_EDITOR(R.string.promo_app_audio_editor, R.drawable.promo_app_icon_2, "com.zenrolio.audioeditor"),
    FRACTION(R.string.promo_app_fraction, R.drawable.promo_app_icon_3, "com.zenrolio.fraction"),
    CALC_PLUS(R.string.promo_app_calc_plus, R.drawable.promo_app_icon_1, "com.zenrolio.calcplus"),
    MIRROR(R.string.promo_app_mirror, R.drawable.promo_app_icon_2, "com.zenrolio.mirror"),
    WATER_SORT_PUZZLE(R.string.promo_app_water_sort_puzzle, R.drawable.promo_app_icon_3, "com.zenrolio.watersortpuzzle");

    @JvmField
    val descriptor = AppDescriptor(title, packageName)

    val packageInfo: AppDescriptor get() = descriptor
}
