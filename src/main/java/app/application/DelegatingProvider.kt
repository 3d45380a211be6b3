package app.application

import dagger.internal.Provider

/**
 * Hands out what the wrapped ServiceFactory builds; the component keeps one (id 62) behind a
 * SingleCheck.
 */
class DelegatingProvider<T : Any>(private val factory: ServiceFactory<T>) : Provider<T> {
    override fun get(): T = factory.get()
}
