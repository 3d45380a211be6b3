/*
 * A click listener that reports a plan choice to the owning PlanView's listener: selector 0 sends
 * PlanIndex.FIRST, 1 sends SECOND and any other value sends THIRD.
 */
package app.promotion;

import android.view.View;

import subscription.PlanIndex;

import kotlin.jvm.functions.Function1;

public final class ChoiceClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; for example 2 or 5 both map to THIRD.
     */
    public final int selector;
    public final PlanView owner;
    public ChoiceClickListener(PlanView owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (selector) {
            case 0:
                // The listener is read at click time, so one set after this object was built is
                // still used; while it is null, the click is dropped without error.
                Function1 listener = owner.listener;
                if (listener != null) {
                    listener.invoke(PlanIndex.FIRST);
                }
                return;
            case 1:
                listener = owner.listener;
                if (listener != null) {
                    listener.invoke(PlanIndex.SECOND);
                }
                return;
            default:
                listener = owner.listener;
                if (listener != null) {
                    listener.invoke(PlanIndex.THIRD);
                }
        }
    }
}
