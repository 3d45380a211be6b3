/*
 * Merges entries from prefs.a.all into currentData. Keys already present are never overwritten,
 * and each remaining value is stored under a key matching its runtime type.
 */
package preferences.datastore

public suspend fun SharedPreferencesMigration(
    prefs: j0.h,
    currentData: l0.f_2
): l0.c_2 {
    // Names of the keys already present in the current data
    val keys = currentData.a().keys.map { it.a }
    // A key passes when prefs.b is null or contains it; with prefs.b = {"x"} and entries {x=1,
    // y=2}, only x passes, and it is dropped if currentData already has x.
    val data = prefs.a.all.filterKeys { key ->
        prefs.b?.contains(key) ?: true
    }.map { (key, value) ->
        val newValue = when (value) {
            is Set<*> -> value.toSet()
            else -> value
        }
        key to newValue
    }.filterNot { (key, _) ->
        keys.contains(key)
    }

    val mutablePreferences = l0.c_2(currentData.a().toMutableMap(), false)

    // Values of any other type are skipped without error.
    data.forEach { (key, value) ->
        when (value) {
            is Boolean -> mutablePreferences.e(l0.f_2.a_2(key), value)
            is Float -> mutablePreferences.e(l0.f_2.a_2(key), value)
            is Int -> mutablePreferences.e(l0.f_2.a_2(key), value)
            is Long -> mutablePreferences.e(l0.f_2.a_2(key), value)
            is String -> mutablePreferences.e(l0.f_2.a_2(key), value)
            is Set<*> -> mutablePreferences.e(l0.i_2.a(key), value as Set<String>)
        }
    }

    return l0.c_2(mutablePreferences.a().toMutableMap(), true)
}
