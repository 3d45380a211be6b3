/*
 * Callable body that draws a View onto a Canvas, both captured at construction. invoke builds a
 * fresh copy through create with the given continuation and runs its invokeSuspend with Unit,
 * which draws and returns Unit. The arity 2 given to super matches the two-argument Function2 it
 * implements.
 */
package app.render;

import android.graphics.Canvas;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import na.A_2;
import na.D_2;
import U9.b_2;
import V9.a_2;
import W9.j_2;

public final class DrawViewCoroutine extends j_2 implements Function2 {

    public final View view;
    public final Canvas canvas;

    public DrawViewCoroutine(View view, Canvas canvas, b_2 completion) {
        super(2, completion);
        this.view = view;
        this.canvas = canvas;
    }

    @Override
    public final b_2 create(Object value, b_2 completion) {
        return new DrawViewCoroutine(view, canvas, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DrawViewCoroutine) create((A_2) scope, (b_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        D_2.U(result);

        // Drawing happens without any suspension point, so the body completes on its first run.
        view.draw(canvas);
        return Unit.INSTANCE;
    }
}
