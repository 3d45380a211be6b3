package locking

/** The process's shared lock object, created on first use. */
class LockHolder {
    companion object {
        var instance: LockHolder? = null
    }
}
