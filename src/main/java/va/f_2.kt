package va

import kotlin.coroutines.CoroutineContext

class f_2(
    val a: Any,
    val b: Function3<Any, j_2, Any?, Unit>,
    val c: Function3<j_2, Any?, Any?, Function3<Throwable, Any?, CoroutineContext, Unit>>? = null,
) {
    val d: k_2

    init {
        // read only for its class-initialization side effect
        l_2.a
        // Every instance gets the shared k_2.a, read after l_2.a.
        d = k_2.a
    }
}
