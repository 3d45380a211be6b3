/*
 * Exposes the app's main Looper and the Thread it runs on, both read once when the object is first
 * accessed.
 */
package app.mainthread

import android.os.Looper

object MainThread
{

	val mainLooper: Looper = Looper.getMainLooper()
	val mainThread: Thread = mainLooper.thread

}
