/*
 * A read-only Context delegate that creates one store per delegate instance, lazily, from the
 * application context, the produced migrations, the corruption handler and the scope, with a file
 * named name plus ".preferences_pb".
 */
package preferences.datastore

import android.content.Context
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope

public class PreferencesDelegate(
    private val name: String,
    private val corruptionHandler: i0.b_2?,
    private val produceMigrations: (Context) -> List<h0.f_2>,
    private val scope: CoroutineScope
) : ReadOnlyProperty<Context, l0.e_2> {
    @Volatile
    private var cachedDataStore: l0.e_2? = null

    private val lock = Any()

    override fun getValue(thisRef: Context, property: KProperty<*>): l0.e_2 {
        // The volatile field is read without the lock, then checked again inside it, so concurrent
        // first reads create only one store.
        return cachedDataStore ?: synchronized(lock) {
            if (cachedDataStore == null) {
                val applicationContext = thisRef.applicationContext
                cachedDataStore = ca.a_2.r(
                    corruptionHandler,
                    produceMigrations(applicationContext),
                    scope
                ) {
                    ca.a_2.u(applicationContext, name + ".preferences_pb")
                }
            }
            cachedDataStore!!
        }
    }
}
