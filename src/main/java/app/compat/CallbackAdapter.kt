/*
 * Wraps a one-argument function so it can be registered as an activity result callback. Each
 * delivered result goes straight to that function. Equality and hash code follow the wrapped
 * function, so two adapters built over the same function compare equal.
 */
package app.compat

import androidx.activity.result.ActivityResultCallback
import com.zenrolio.timerplus.ui.main.StartupActionHandler
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a function to the [ActivityResultCallback] fun interface.
 * Two adapters are equal when they wrap the same function.
 */
class CallbackAdapter<T> : ActivityResultCallback<T>, FunctionAdapter {

    private val function: Function1<T, *>

    @Suppress("UNCHECKED_CAST")
    constructor(function: StartupActionHandler) {
        // This cast is unchecked, so the handler must really accept T; a mismatch shows up only
        // when a result is delivered.
        this.function = function as Function1<T, *>
    }

    constructor(function: Function1<T, Unit>) {
        this.function = function
    }

    override fun equals(other: Any?): Boolean {
        return other is ActivityResultCallback<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override val functionDelegate: Function<*>
        get() = function

    override fun hashCode(): Int = function.hashCode()

    override fun onActivityResult(result: T) {
        function.invoke(result)
    }
}
