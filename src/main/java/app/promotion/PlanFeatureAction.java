/*
 * On invoke, returns one item from a PlanFeatureSource through its static accessors: selector 0
 * gives getText, 1 gives getValue and any other value gives getIcon.
 */
package app.promotion;

import kotlin.jvm.functions.Function0;

public final class PlanFeatureAction implements Function0 {
    public final int selector;
    public final PlanFeatureSource owner;
    public PlanFeatureAction(PlanFeatureSource owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return PlanFeatureSource.getText(owner);
            case 1:
                return PlanFeatureSource.getValue(owner);
            default:
                return PlanFeatureSource.getIcon(owner);
        }
    }
}
