/*
 * Returns the negation of BooleanPrefDelegate.check, run against Preferences fetched from the Hilt
 * entry point on every call.
 */
package app.settings2

import android.content.Context
import app.prefs.BooleanPrefDelegate
import dagger.hilt.android.EntryPointAccessors

internal class PermissionNotGranted : (Context) -> Boolean {
	override fun invoke(context: Context): Boolean {
		return !BooleanPrefDelegate.check(context, EntryPointAccessors.fromApplication(context, AppComponent::class.java).preferences.get())
	}
}
