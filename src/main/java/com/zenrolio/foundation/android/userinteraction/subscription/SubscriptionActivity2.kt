/*
 * Hosts the paywall screen: it reads a SubscriptionConfig2 from the launching intent and applies
 * its night mode, theme and edge-to-edge bar style before the base onCreate. On a fresh start it
 * posts the subscription type on the EventBus and shows a SubscriptionFragment with the same
 * config, and it passes activity results on to that fragment.
 */
package com.zenrolio.foundation.android.userinteraction.subscription

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatDelegate
import com.zenrolio.foundation.android.BaseActivity
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionConfig2
import events.EventBus
import paywall.CloseEvent
import paywall.DismissEvent
import paywall.SubscriptionFragment
import paywall.SubscriptionTypeEvent

class SubscriptionActivity2 : BaseActivity(R.layout.activity_subscription) {

	@Suppress("UNUSED")
	companion object;

	/**
	 * Read once, on first use; the intent must carry a SubscriptionConfig2 under KEY_CONFIG, or
	 * the cast throws.
	 */
	private val config by lazy {
		@Suppress("DEPRECATION")
		intent.extras?.get("KEY_CONFIG") as SubscriptionConfig2
	}

	override fun finish() {
		EventBus.send(CloseEvent)
		EventBus.send(DismissEvent)
		super.finish()
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		supportFragmentManager.findFragmentById(R.id.fragment_container)?.onActivityResult(requestCode, resultCode, data)
	}


	override fun onCreate(savedInstanceState: Bundle?) {
		// Night mode and theme are set before super.onCreate so they are in place when the base
		// activity sets itself up.
		delegate.localNightMode = if (config.darkTheme) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
		setTheme(config.theme)

		val barStyle = if (config.darkTheme) {
			SystemBarStyle.dark(Color.TRANSPARENT)
		} else {
			SystemBarStyle.light(Color.TRANSPARENT, Color.BLACK)
		}
		enableEdgeToEdge(barStyle, barStyle)
		super.onCreate(savedInstanceState)

		// A recreated activity gets its fragment back from the fragment manager, so adding one
		// only when there is no saved state avoids a second copy.
		if (savedInstanceState == null) {
			EventBus.send(SubscriptionTypeEvent(config.type))
			supportFragmentManager.beginTransaction().run {
				replace(
					R.id.fragment_container,
					SubscriptionFragment().apply {
						this.config = this@SubscriptionActivity2.config
					}
				)
				commit()
			}
		}
	}
}
