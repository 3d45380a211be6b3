package app.animation;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import m0.h;
import m0.n_2;

/**
 * Completion listener shared by a group of animations. Each instance detaches itself when its
 * animation ends, and the group callback runs once no listeners remain.
 */
public final class AllDoneListener implements h {
    public final SpringGroup group;
    public final Function1 onDone;

    public AllDoneListener(SpringGroup springGroup, Function1 function1) {
        this.group = springGroup;
        this.onDone = function1;
    }

    @Override // m0.h
    public final void a(n_2 dynamicAnimation, boolean z) {
        // Clear this listener's slot instead of removing it, so iteration over the list stays valid
        if (dynamicAnimation != null) {
            ArrayList arrayList = dynamicAnimation.k;
            int iIndexOf = arrayList.indexOf(this);
            if (iIndexOf >= 0) {
                arrayList.set(iIndexOf, null);
            }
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
