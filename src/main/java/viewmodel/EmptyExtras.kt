/*
 * A CreationExtras holding nothing: every key lookup returns null.
 */
package viewmodel

internal object EmptyExtras : CreationExtras() {
    override fun get(key: IdleButtonState): Any? {
        return null
    }
}
