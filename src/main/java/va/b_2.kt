/*
 * A function reference of arity 3 that, given a c_2 clause and a j_2 select, acts on the clause's
 * timeMillis value.
 */
package va

import kotlin.jvm.internal.FunctionReferenceImpl

class b_2(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function3<Any?, Any?, Any?, Unit> {

    override fun invoke(clauseObject: Any?, selectInstance: Any?, param: Any?) {
        val clause = clauseObject as c_2
        val select = selectInstance as j_2
        val timeMillis = clause.a
        // A zero or negative timeMillis only sets e to Unit; otherwise p gets the delay and an a_2
        // action, and its result goes into c.
        if (timeMillis <= 0L) {
            (select as h<*>).e = Unit
        } else {
            val action = a_2(select, clause)
            val implementation = select as h<*>
            val context = implementation.a
            implementation.c = ca.a_2.C(context).p(timeMillis, action, context)
        }
    }

    companion object {
        /**
         * A single shared instance, exposed as a plain static field.
         */
        @JvmField
        val a = b_2(
            3,
            c_2::class.java,
            "register",
            "register(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V",
            0,
        )
    }
}
