package app.animation;

import androidx.dynamicanimation.animation.DynamicAnimation;

import kotlin.jvm.functions.Function1;

/**
 * Completion listener shared by a group of animations. Each instance detaches itself when its
 * animation ends, and the group callback runs once no listeners remain.
 */
public final class AllDoneListener implements DynamicAnimation.OnAnimationEndListener {
    public final SpringGroup group;
    public final Function1 onDone;

    public AllDoneListener(SpringGroup springGroup, Function1 function1) {
        this.group = springGroup;
        this.onDone = function1;
    }

    @Override
    public final void onAnimationEnd(DynamicAnimation dynamicAnimation, boolean z, float value, float velocity) {
        // The animation clears this listener's slot instead of removing it, so its iteration over
        // the list stays valid
        if (dynamicAnimation != null) {
            dynamicAnimation.removeEndListener(this);
        }
        SpringGroup springGroup = this.group;
        // The result is a sticky OR: once any animation in the group ends with z true, the value
        // passed to onDone stays true.
        springGroup.ended = z | springGroup.ended;
        springGroup.endListeners.remove(this);
        // The callback fires once every listener of the group has finished
        if (springGroup.endListeners.isEmpty()) {
            this.onDone.invoke(springGroup.ended);
        }
    }
}
