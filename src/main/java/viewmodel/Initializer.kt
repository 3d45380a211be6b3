/*
 * Pairs a ViewModel class with the lambda that builds it.
 */
package viewmodel

import androidx.lifecycle.ViewModel

internal class Initializer(
    val clazz: Class<ViewModel>,
    val initializer: (CreationExtras) -> ViewModel
)
