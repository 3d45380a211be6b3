package presenter

import android.view.View
import com.zenrolio.foundation.android.userinteraction.subscription.databinding.ComponentAppBarBinding
import com.zenrolio.foundation.android.userinteraction.subscription.model.TitleProvider

/**
 * The paywall's app bar: its close button, and a title that fades in as the content's header
 * scrolls away when its visibility is scroll-dependent.
 */
class DialogPresenter(val state: State) {

    data class State(
        val title: TitleProvider,
        val visibility: TitleVisibility,
        val advancedDiscount: Boolean,
    )

    var isLandscape = false
    var appBarBinding: ComponentAppBarBinding? = null
    var onClose: () -> Unit = {}

    /** Light status bar icons (true) or dark ones, as the app bar covers the discount block. */
    var onTintChanged: (Boolean) -> Unit = {}

    private var offset = 0

    fun onScrolled(offset: Int) {
        this.offset = offset
    }

    fun onTitleScrolled(progress: Float) {
        if (state.visibility != TitleVisibility.SCROLL_DEPENDENT || isLandscape) return
        val title = appBarBinding?.titleText ?: return
        title.alpha = progress
        title.translationY = title.height * 0.5f * (1f - progress)
    }

    /** Over an advanced discount block the app bar's background shows once the block is scrolled off. */
    fun onDiscountScrolled(progress: Float) {
        if (!state.advancedDiscount) return
        val background = appBarBinding?.appBarContainer ?: return
        background.background?.alpha = (progress * 255).toInt()
        background.visibility = View.VISIBLE
        onTintChanged(progress >= 1f)
    }
}
