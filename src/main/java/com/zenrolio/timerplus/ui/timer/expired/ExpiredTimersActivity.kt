/*
 * Shows a timer that has run out, above the lock screen, and lets the user stop it, restart it or
 * add extra time. onCreate applies the saved theme, sets window flags so the screen wakes and
 * stays on, then marks the circular display as expired with a full ring. Button clicks go to
 * TimerViewModel, and view-model flows push the timer name, remaining time, total time and
 * commands back into the views. Only the name and display-command flow keeps running while the
 * activity is stopped; the other three are collected only while it is at least STARTED.
 */
package com.zenrolio.timerplus.ui.timer.expired

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.compat.HapticFeedback
import app.compat.Preferences
import app.settings.ViewCommandAdapter
import app.channels.applyInsetsPadding
import app.timer2.TimerViewModel
import app.timer2.WindowFlags
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.databinding.ActivityExpiredTimerBinding
import dagger.hilt.android.AndroidEntryPoint
import extensions.clicks
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import themes.AppTheme
import viewbinding.bindActivity
import viewbinding2.ActivityViewBindingFactory

@AndroidEntryPoint
class ExpiredTimersActivity : Hilt_ExpiredTimersActivity(R.layout.activity_expired_timer) {

    @Inject
    lateinit var preferences: Preferences

    @Inject
    lateinit var hapticFeedback: HapticFeedback

    // Binds to the first child of the activity's content view
    private val binding by bindActivity(
        ActivityViewBindingFactory(
            ActivityExpiredTimerBinding::class.java,
            { _: Activity ->
                (ActivityCompat.requireViewById<ViewGroup>(this, android.R.id.content)).getChildAt(0)
            }
        )::bind
    )

    private val viewModel by viewModels<TimerViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate so the theme from preferences is set when the context
        // becomes available, ahead of inflating the layout given to the constructor.
        addOnContextAvailableListener { setTheme(AppTheme.fromPreferences(preferences).themeResId) }
        super.onCreate(savedInstanceState)

        // From API 27 the WindowFlags helpers are used; older releases fall back to the deprecated
        // window flags instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            WindowFlags.showOverLockScreen(this)
            WindowFlags.turnOnScreen(this)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }
        // Applied on every API level so the display stays awake while the expired alert is shown.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
        )

        // Unless the resource allows rotation, the orientation is fixed and sensor changes are
        // ignored.
        if (!resources.getBoolean(R.bool.allow_expired_timers_scree_rotation)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        }

        // The display starts expired with a full ring before any flow emits.
        binding.timerDisplay.setExpired(true)
        binding.timerDisplay.setProgress(1f)

        // Actions
        binding.stopButton
            .clicks(hapticFeedback)
            .onEach { viewModel.stop() }
            .launchIn(lifecycleScope)

        binding.restartButton
            .clicks(hapticFeedback)
            .onEach { viewModel.restart() }
            .launchIn(lifecycleScope)

        // Each extra-time button adds the duration its side shows at click time, not the value
        // present when the listener was set up.
        binding.timerDisplay.rightTimeButton
            .clicks(hapticFeedback)
            .onEach { viewModel.addExtraTime(binding.timerDisplay.rightTimeValue) }
            .launchIn(lifecycleScope)

        binding.timerDisplay.leftTimeButton
            .clicks(hapticFeedback)
            .onEach { viewModel.addExtraTime(binding.timerDisplay.leftTimeValue) }
            .launchIn(lifecycleScope)

        // Not wrapped in flowWithLifecycle, so the title and display commands keep updating while
        // the activity is stopped, until lifecycleScope is cancelled at destroy. A null timer
        // leaves the previous name in place.
        viewModel.observedTimers
            .onEach { timer -> if (timer != null) binding.messageText.text = timer.name }
            .onEach(ViewCommandAdapter(binding.timerDisplay))
            .launchIn(lifecycleScope)

        // onEach sits above flowWithLifecycle, so setValue runs only while the activity is at
        // least STARTED; collection stops below that state and restarts when it returns.
        viewModel.screenTimersFlow
            .onEach { binding.timerDisplay.setValue(it) }
            .flowWithLifecycle(
                lifecycle = lifecycle,
                minActiveState = Lifecycle.State.STARTED
            )
            .launchIn(lifecycleScope)

        viewModel.timerFlow
            .onEach { binding.timerDisplay.setTotalTime(it) }
            .flowWithLifecycle(
                lifecycle = lifecycle,
                minActiveState = Lifecycle.State.STARTED
            )
            .launchIn(lifecycleScope)

        // These commands go to an adapter around the activity itself rather than the display.
        viewModel.commandFlow
            .onEach(ViewCommandAdapter(this))
            .flowWithLifecycle(
                lifecycle = lifecycle,
                minActiveState = Lifecycle.State.STARTED
            )
            .launchIn(lifecycleScope)

        // Same root view the binding uses; only left and right padding get the system-bar and
        // cutout insets added to the starting padding, while top and bottom keep their current
        // values.
        val rootView = (ActivityCompat.requireViewById<ViewGroup>(this, android.R.id.content)).getChildAt(0)
        applyInsetsPadding(rootView) { view, windowInsets, initialPadding ->
            val insets: Insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
            view.setPadding(initialPadding.left + insets.left, view.paddingTop, initialPadding.right + insets.right, view.paddingBottom)
        }
    }
}
