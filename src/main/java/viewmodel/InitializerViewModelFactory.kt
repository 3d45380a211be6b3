/*
 * Creates a ViewModel by running the initializer registered for exactly the requested class,
 * passing it the extras.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.p0_2

internal class InitializerViewModelFactory(
    private vararg val initializers: Initializer
) : p0_2 {

    @Suppress("ReturnCount", "UNCHECKED_CAST")
    override fun <T : ViewModel> b(modelClass: Class<T>, extras: MutableExtras): T {
        var initializerValue: T? = null
        // The loop does not stop at a match, so each matching initializer runs and the last one's
        // result is returned.
        for (initializer in initializers) {
            if (initializer.clazz == modelClass) {
                initializerValue = initializer.initializer(extras) as? T
            }
        }

        // Matching uses ==, so an initializer registered only for a subclass or superclass does
        // not match and this throws.
        if (initializerValue != null) {
            return initializerValue
        } else {
            val name = modelClass.name
            throw IllegalArgumentException("No initializer set for given class $name")
        }
    }
}
