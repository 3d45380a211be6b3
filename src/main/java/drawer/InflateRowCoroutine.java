/*
 * Suspend-style block that inflates one layout into a drawer's parent ViewGroup and returns the
 * resulting view. create copies the captured drawer and parent with a new continuation, and invoke
 * builds that copy and runs it. invokeSuspend does the inflation in a single step without
 * suspending.
 */
package drawer;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenrolio.foundation.android.userinteraction.drawer.CrossPromotionDrawerLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import na.A_2;
import na.D_2;

public final class InflateRowCoroutine extends W9.j_2 implements Function2 {
    public final CrossPromotionDrawerLayout drawer;
    public final ViewGroup parent;

    public InflateRowCoroutine(CrossPromotionDrawerLayout drawerLayout, ViewGroup viewGroup, U9.b_2 continuation) {
        // Arity 2 matches the Function2 that this class implements.
        super(2, continuation);
        this.drawer  = drawerLayout;
        this.parent = viewGroup;
    }

    @Override
    public final U9.b_2 create(Object obj, U9.b_2 continuation) {
        ViewGroup viewGroup = this.parent;
        return new InflateRowCoroutine(this.drawer, viewGroup, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InflateRowCoroutine) create((A_2) obj, (U9.b_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        V9.a_2 coroutineSingletons = V9.a_2.COROUTINE_SUSPENDED;
        D_2.U(obj);
        // attachToRoot is false, so parent only supplies the layout params and the caller must add
        // the returned view itself.
        return LayoutInflater.from(drawer.getContext()).inflate(2131624045, parent, false);
    }
}
