package markers

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.zenrolio.foundation.android.userinteraction.rating.EmpowerRatingScreen

/**
 * Times the store visit that openStoreCoroutine started: run a second after the store opened, when
 * the app's process has gone to the background (it stops 700 ms after its last activity), it waits
 * for the app to come back and stores the time spent away as RATING_STORE_TIME, which RatingPolicy
 * reads. An app that never left has no visit to time.
 */
internal class StoreVisitRunnable(
  private val screen: EmpowerRatingScreen,
  private val iteration: Int,
) : Runnable {

  override fun run() {
    val lifecycle = ProcessLifecycleOwner.get().lifecycle
    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
    val preferences = screen.ratingSettings.preferences
    lifecycle.addObserver(object : DefaultLifecycleObserver {
      override fun onStart(owner: LifecycleOwner) {
        lifecycle.removeObserver(this)
        val mark = preferences.getLong("RATING_STORE_TIME_MARK", System.currentTimeMillis())
        preferences.putLong("RATING_STORE_TIME", System.currentTimeMillis() - mark)
      }
    })
  }
}
