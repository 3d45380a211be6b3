/*
 * Coroutine body that hands the saver's timerMapper and the captured list to
 * ThemeAttributes.applyToAll and returns its result, with no suspending call in between. create
 * rebuilds it with the same saver and list for a new continuation, and invoke runs the fresh copy
 * at once with Unit.
 */
package app.timer;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import theme.ThemeAttributes;

public final class ItemsLambda extends W9.j_2 implements Function2 {
    public final TimerListSaver saver;
    public final ArrayList items;

    public ItemsLambda(TimerListSaver timerListSaver, ArrayList arrayList, U9.b_2 continuation) {
        super(2, continuation);
        this.saver = timerListSaver;
        this.items = arrayList;
    }

    @Override
    public final U9.b_2 create(Object obj, U9.b_2 continuation) {
        // The same list object goes to the copy; the first argument is not used.
        ArrayList items = this.items;
        return new ItemsLambda(this.saver, items, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ItemsLambda) create((na.A_2) obj, (U9.b_2) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        V9.a_2 suspended = V9.a_2.COROUTINE_SUSPENDED;
        na.D_2.U(obj);
        return ThemeAttributes.applyToAll(this.saver.timerMapper, this.items);
    }
}
