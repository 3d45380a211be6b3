package app.settings

import androidx.lifecycle.ViewModel

/**
 * Base of the view models that keep their own command channel (the timer edit screen's): a plain
 * [ViewModel], so the subclass's channel stands alone.
 */
abstract class ViewCommandAdapter : ViewModel()
