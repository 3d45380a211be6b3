@file:JvmName("ComponentProviders")

package app.util

import app.application.ServiceFactory
import app.application.SingletonComponent
import dagger.internal.DoubleCheck
import dagger.internal.Provider

/**
 * Each call wraps a new ServiceFactory for this component and index in a caching provider.
 */
fun createLazy(component: SingletonComponent, index: Int): Provider<*> {
    return DoubleCheck.provider(ServiceFactory<Any>(component, index))
}
