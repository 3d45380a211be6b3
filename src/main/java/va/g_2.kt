/*
 * A plain holder of four constructor values; only d is optional and defaults to null.
 */
package va

import kotlin.coroutines.CoroutineContext

class g_2(
    val a: Any,
    val b: Function3<Any, j_2, Any?, Unit>,
    val c: Function3<Any, Any?, Any?, Any?>,
    val d: Function3<j_2, Any?, Any?, Function3<Throwable, Any?, CoroutineContext, Unit>>? = null,
)
