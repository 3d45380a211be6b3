/*
 * Produces one value of a PlanButtonVertical on invoke through one of three static initializers,
 * picked by a selector fixed at construction.
 */
package app.promotion;

import com.zenrolio.foundation.android.userinteraction.subscription.view.plans.PlanButtonVertical;

import kotlin.jvm.functions.Function0;

public final class PlanVerticalAction implements Function0 {
    public final int selector;
    public final PlanButtonVertical button;
    public PlanVerticalAction(PlanButtonVertical button, int selector) {
        this.selector = selector;
        this.button = button;
    }

    @Override
    public final Object invoke() {
        // The selector picks which lazily created value of the button is built
        switch (selector) {
            case 0:
                return PlanButtonVertical.initFirstProperty(button);
            case 1:
                return PlanButtonVertical.initSecondProperty(button);
            // Selectors of 2 and above, and negatives, all reach the third initializer rather than
            // failing.
            default:
                return PlanButtonVertical.initThirdProperty(button);
        }
    }
}
