/*
 * The coroutine body for an e_2 builder: it runs s.c(this) once, possibly across one suspension,
 * then hands the outcome to the builder's continuation g. That outcome is either the value or the
 * thrown failure, and the body itself returns Unit.
 */
package va

import na.A_2
import na.D_2
import na.u_2
import na.w_2

class d_2(
    val s: e_2,
    completion: U9.b_2?,
) : W9.j_2(2, completion), Function2<Any?, Any?, Any?> {

    // resume label: 0 before the first run, 1 after c() was started
    var r: Int = 0

    override fun create(value: Any?, completion: U9.b_2): U9.b_2 {
        return d_2(s, completion)
    }

    /**
     * Each call builds a fresh d_2 for its completion, so r starts at 0 and the state machine runs
     * from the top.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope as A_2, completion as U9.b_2) as d_2).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        var value = result
        val suspended = V9.a_2.COROUTINE_SUSPENDED
        val label = r
        val builder = s
        val continuation = builder.g
        val failure: Throwable? = if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            try {
                D_2.U(value)
                null
            } catch (e: Throwable) {
                e
            }
        } else {
            D_2.U(value)
            try {
                r = 1
                value = builder.c(this)
                // On suspension r stays 1, so the next invokeSuspend takes the label-1 branch with
                // c's result.
                if (value === suspended) {
                    return suspended
                }
                null
            } catch (e: Throwable) {
                e
            }
        }
        if (failure != null) {
            // When w_2.b is found in g's e, E gets the wrapped failure with 4 if g's d already
            // holds that dispatcher, or else g's own c; without it, resumeWith is used.
            val dispatcher = continuation.e.get(w_2.b) as w_2?
            if (dispatcher != null) {
                val dispatched = continuation.d as? sa.e_2
                continuation.E(
                    u_2(failure, false),
                    if (dispatched?.d === dispatcher) 4 else continuation.c,
                    null,
                )
            } else {
                continuation.resumeWith(D_2.l(failure))
            }
            return Unit
        }
        // Success takes the same split: c with the dispatcher, or resumeWith.
        val dispatcher = continuation.e.get(w_2.b) as w_2?
        if (dispatcher != null) {
            continuation.c(dispatcher, value)
        } else {
            continuation.resumeWith(value)
        }
        return Unit
    }
}
