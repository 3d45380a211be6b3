/*
 * On invoke, returns one item from a PreviewPlayer through its static accessors: selector 0 gives
 * getTitle, 1 gives getSubtitle and any other value gives getBadge.
 */
package app.promotion;

import kotlin.jvm.functions.Function0;

public final class PlanTierAction implements Function0 {
    public final int selector;
    public final PreviewPlayer owner;
    public PlanTierAction(PreviewPlayer owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return PreviewPlayer.getTitle(owner);
            case 1:
                return PreviewPlayer.getSubtitle(owner);
            default:
                return PreviewPlayer.getBadge(owner);
        }
    }
}
