package app.application

import dagger.internal.Provider

/**
 * Hands out what the wrapped ServiceFactory builds; the component keeps one (id 38) behind a
 * SingleCheck.
 */
class DelegatingFactory<T : Any>(private val factory: ServiceFactory<T>) : Provider<T> {
    override fun get(): T = factory.get()
}
