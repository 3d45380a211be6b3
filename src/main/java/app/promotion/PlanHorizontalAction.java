/*
 * Produces one value of a PlanButtonHorizontal on invoke by routing to one of four static
 * initializers on the button, picked by a selector fixed at construction.
 */
package app.promotion;

import com.zenrolio.foundation.android.userinteraction.subscription.view.plans.PlanButtonHorizontal;

import kotlin.jvm.functions.Function0;

public final class PlanHorizontalAction implements Function0 {
    public final int selector;
    public final PlanButtonHorizontal button;
    public PlanHorizontalAction(PlanButtonHorizontal button, int selector) {
        this.selector = selector;
        this.button = button;
    }

    @Override
    public final Object invoke() {
        // The selector picks which lazily created value of the button is built
        switch (selector) {
            case 0:
                return PlanButtonHorizontal.initFirstProperty(button);
            case 1:
                return PlanButtonHorizontal.initSecondProperty(button);
            case 2:
                return PlanButtonHorizontal.initThirdProperty(button);
            // Every selector other than 0, 1 and 2, including negatives, reaches the fourth
            // initializer, so an unexpected value builds that property instead of failing.
            default:
                return PlanButtonHorizontal.initFourthProperty(button);
        }
    }
}
