/*
 * Contract for starting an ad setup step as a cancelable suspend call.
 */
package app.advertising.execution;

import android.app.Activity;

import kotlin.coroutines.Continuation;

public interface AdInitializer {
	Object initialize(Activity activity, Continuation continuation2);

	void onCanceled();
}
