/*
 * Collects class-and-lambda pairs in insertion order; build hands them all to an
 * InitializerViewModelFactory, which matches them by exact class.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass

internal class InitializerBuilder {
    val initializers = mutableListOf<Initializer>()

    @Suppress("UNCHECKED_CAST")
    fun addInitializer(clazz: KClass<*>, initializer: (CreationExtras) -> ViewModel) {
        val entry: Class<*> = clazz.java
        val element = Initializer(
            clazz = entry as Class<ViewModel>,
            initializer = initializer
        )
        // Duplicates are kept, and the factory's loop lets the last one win.
        initializers.add(element)
    }

    fun build(): InitializerViewModelFactory {
        return InitializerViewModelFactory(*initializers.toTypedArray())
    }
}
