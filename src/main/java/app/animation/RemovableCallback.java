/*
 * One-shot end listener that runs its action when a spring animation ends, then detaches itself
 * from the SpringAnimation stored at construction.
 */
package app.animation;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import kotlin.jvm.functions.Function0;

public final class RemovableCallback implements DynamicAnimation.OnAnimationEndListener {
    public final Function0 action;
    public final SpringAnimation list;

    public RemovableCallback(Function0 function0, SpringAnimation animatableExt) {
        this.action = function0;
        this.list = animatableExt;
    }

    @Override
    public final void onAnimationEnd(DynamicAnimation dynamicAnimation, boolean canceled, float value, float velocity) {
        this.action.invoke();
        this.list.removeEndListener(this);
    }
}
