/*
 * When an activity initializes, applies the theme stored in that activity's preferences. Kind 0
 * treats the wrapped activity as DebugMenuActivity, and any other kind as ExpiredTimersActivity. A
 * mismatch throws ClassCastException.
 */
package app.settings3

import androidx.activity.ComponentActivity
import app.activity.ActivityInitListener
import com.zenrolio.foundation.android.ZenrolioActivity
import com.zenrolio.timerplus.ui.debug.DebugMenuActivity
import com.zenrolio.timerplus.ui.timer.expired.ExpiredTimersActivity
import themes.AppTheme

class ThemeApplier(
	private val zenrolioActivity: ZenrolioActivity,
	private val kind: Int
) : ActivityInitListener
{

	override fun onInit(componentActivity: ComponentActivity)
	{
		when (kind)
		{
			0 ->
			{
				val activity = zenrolioActivity as DebugMenuActivity
				// setTheme only affects views inflated afterwards, so it must run before content
				// is set.
				activity.setTheme(
					AppTheme.fromPreferences(activity.preferences).themeResId
				)
			}

			else ->
			{
				val activity = zenrolioActivity as ExpiredTimersActivity
				activity.setTheme(
					AppTheme.fromPreferences(activity.preferences).themeResId
				)
			}
		}
	}
}
