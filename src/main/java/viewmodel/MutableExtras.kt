/*
 * A writable CreationExtras: construction copies every entry from initialExtras into map, and get
 * and set then read and write that map.
 */
package viewmodel

internal class MutableExtras(initialExtras: CreationExtras = EmptyExtras) :
    CreationExtras() {

    init {
        map.putAll(initialExtras.map)
    }

    override fun get(key: IdleButtonState): Any? {
        return map[key]
    }

    operator fun set(key: IdleButtonState, extra: Any?) {
        map[key] = extra
    }
}
