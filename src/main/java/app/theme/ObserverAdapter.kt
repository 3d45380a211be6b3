/*
 * Turns a LifecycleObserverAction or MultiActionLambda into a LiveData observer that forwards each
 * emitted value to it. The constructor that runs sets the type, and every method branches on that
 * type to cast the stored function back. Equality and hash both come from the wrapped function, so
 * an observer wrapping an equal function counts as the same one.
 */
package app.theme

import androidx.lifecycle.Observer
import app.database.MultiActionLambda
import kotlin.jvm.internal.FunctionAdapter

// Wraps a function as an Observer; equality and hash follow the wrapped function.
class ObserverAdapter : Observer<Any?>, FunctionAdapter {
    /**
     * 0 means a LifecycleObserverAction; 1 and 2 both mean a MultiActionLambda and behave alike in
     * every method here.
     */
    val type: Int
    val function: Function1<*, *>

    constructor(function: LifecycleObserverAction) {
        type = 0
        this.function = function
    }

    constructor(function: MultiActionLambda) {
        type = 1
        this.function = function
    }

    // The extra parameter only tells this overload apart from the one above.
    constructor(function: MultiActionLambda, marker: Byte) {
        type = 2
        this.function = function
    }

    /**
     * The emitted value is passed unchanged; a LifecycleObserverAction then requires it to be a
     * LifecycleOwner.
     */
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> (function as LifecycleObserverAction).invoke(value)
            1 -> (function as MultiActionLambda).invoke(value)
            else -> (function as MultiActionLambda).invoke(value)
        }
    }

    /**
     * Any Observer that is also a FunctionAdapter matches when its delegate equals this function,
     * even if it is a different adapter class or type.
     */
    override fun equals(other: Any?): Boolean = when (type) {
        0 -> if (other is Observer<*> && other is FunctionAdapter)
            (function as LifecycleObserverAction) == other.getFunctionDelegate() else false
        1 -> if (other is Observer<*> && other is FunctionAdapter)
            (function as MultiActionLambda) == other.getFunctionDelegate() else false
        else -> if (other is Observer<*> && other is FunctionAdapter)
            (function as MultiActionLambda) == other.getFunctionDelegate() else false
    }

    override fun getFunctionDelegate(): Function<*> = when (type) {
        0 -> function as LifecycleObserverAction
        1 -> function as MultiActionLambda
        else -> function as MultiActionLambda
    }

    /**
     * Taking the function's own hash keeps this consistent with equals, which compares functions.
     */
    override fun hashCode(): Int = when (type) {
        0 -> (function as LifecycleObserverAction).hashCode()
        1 -> (function as MultiActionLambda).hashCode()
        else -> (function as MultiActionLambda).hashCode()
    }
}
