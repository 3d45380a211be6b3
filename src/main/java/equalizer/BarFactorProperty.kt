package equalizer

import android.util.Property
import com.zenrolio.timerplus.commons.ui.widgets.equalizer.EqualizerView

/**
 * The height factor of one bar of an EqualizerView (index 0, 1 or 2), so the inflated bar
 * animators can drive it. The inflated animators have no target of their own, so the target may be
 * null: the bar always belongs to [view].
 */
class BarFactorProperty(private val view: EqualizerView, private val index: Int) :
    Property<EqualizerView, Float>(Float::class.java, "bar${index + 1}Factor") {

    override fun get(target: EqualizerView?): Float = when (index) {
        0 -> view.bar1Factor
        1 -> view.bar2Factor
        else -> view.bar3Factor
    }

    override fun set(target: EqualizerView?, value: Float) {
        when (index) {
            0 -> view.bar1Factor = value
            1 -> view.bar2Factor = value
            else -> view.bar3Factor = value
        }
    }
}
