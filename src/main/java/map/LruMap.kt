package map

class LruMap(initialCapacity: Int = 16, loadFactor: Float = 0.75f) {

    // Access order: iteration runs from least to most recently used
    private val map = LinkedHashMap<Any, Any>(initialCapacity, loadFactor, true)

    /**
     * Copies oldest entries first, so the new map keeps the same recency order.
     */
    constructor(original: LruMap) : this() {
        original.map.forEach { (key, value) ->
            put(key, value)
        }
    }

    fun put(key: Any, value: Any): Any? {
        return map.put(key, value)
    }
}
