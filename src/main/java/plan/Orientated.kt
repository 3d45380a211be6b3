package plan

import com.zenrolio.foundation.android.userinteraction.subscription.model.TrialProducts
import subscription.Orientation

/** A products config that lays its plans out in an orientation and may offer trial products. */
interface Orientated {
    val orientation: Orientation
    val trialProducts: TrialProducts?
}
