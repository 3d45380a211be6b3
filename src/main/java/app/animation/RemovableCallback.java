package app.animation;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import m0.h;
import m0.n_2;

/**
 * One-shot end listener. It runs the action, then clears its own slot in the list's k, so it is
 * not kept there.
 */
public final class RemovableCallback implements h {
    public final Function0 action;
    public final n_2 list;

    public RemovableCallback(Function0 function0, n_2 animatableExt) {
        this.action = function0;
        this.list = animatableExt;
    }

    @Override // m0.h
    public final void a(n_2 dynamicAnimation, boolean z) {
        this.action.invoke();
        ArrayList arrayList = this.list.k;
        int iIndexOf = arrayList.indexOf(this);
        if (iIndexOf >= 0) {
            arrayList.set(iIndexOf, null);
        }
    }
}
