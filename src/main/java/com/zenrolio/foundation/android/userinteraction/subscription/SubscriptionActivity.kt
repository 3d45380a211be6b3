/*
 * Shows a subscription screen whose settings come from a SubscriptionConfig extra put into the
 * launching intent by the companion start methods. onCreate reads that config lazily to set night
 * mode, theme and orientation before super.onCreate, then on first creation emits an open event
 * and adds a SubscriptionFragment carrying the same config. Activity results are forwarded to that
 * fragment, and finish emits close and pause events. The extra must be present, or the first
 * config access throws.
 */
package com.zenrolio.foundation.android.userinteraction.subscription

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.commit
import app.blackfriday.BlackFridayApplication
import com.zenrolio.foundation.android.ZenrolioActivity
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionConfig
import app.events.AppEvents
import androidx.core.content.IntentCompat
import java.io.Serializable
import subscription.ui.OpenSubscriptionEvent
import subscription.ui.PauseButton
import subscription.ui.SubscriptionClosedEvent

class SubscriptionActivity : ZenrolioActivity(R.layout.sub2_subscription_activity) {

    /**
     * Both events are emitted before super.finish, so listeners hear of the close even though the
     * activity is still finishing.
     */
    override fun finish() {
        AppEvents.emit(SubscriptionClosedEvent)
        AppEvents.emit(PauseButton)

        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // pass result to the fragment hosted in the container
        val fragment = supportFragmentManager.findFragmentById(R.id.subscription_container)
        // If the container holds no fragment, the result goes nowhere.
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A null darkTheme leaves the night mode as it is; it is set before super.onCreate so the
        // first inflation already uses it.
        config.darkTheme?.let { isDarkTheme ->
            delegate.localNightMode = if (isDarkTheme) {
                AppCompatDelegate.MODE_NIGHT_YES
            } else {
                AppCompatDelegate.MODE_NIGHT_NO
            }
        }

        // Must run before super.onCreate so the inflated views pick up this theme.
        setTheme(config.theme)

        if (config.forcePortraitOrientation) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }

        super.onCreate(savedInstanceState)

        // On recreation the fragment manager restores the existing fragment, so adding another
        // would duplicate it and re-emit the open event.
        if (savedInstanceState == null) {
            AppEvents.emit(OpenSubscriptionEvent(config.type))
            supportFragmentManager.commit {
                add(
                    R.id.subscription_container,
                    SubscriptionFragment().apply { config = this@SubscriptionActivity.config }
                )
            }
        }
    }

    // Reads the config from the launching intent's extras, picking the getter by the value type
    private val config by lazy {
        // First read happens in onCreate; a missing key throws IllegalStateException there. A null
        // config passed to start still sets the key, so hasExtra passes and the cast below then
        // throws.
        val key = KEY_CONFIG
        if (!intent.hasExtra(key)) {
            throw IllegalStateException("Intent does not contain a value with the key: $key.")
        }
        // The type is fixed, so the branch depends only on which interfaces SubscriptionConfig
        // implements; Parcelable is tested before Serializable, so a class implementing both is
        // read as a parcel.
        val type = SubscriptionConfig::class.java
        val value: Any? = when {
            Boolean::class.java.isAssignableFrom(type) -> intent.getBooleanExtra(key, false)
            Byte::class.java.isAssignableFrom(type) -> intent.getByteExtra(key, 0)
            Short::class.java.isAssignableFrom(type) -> intent.getShortExtra(key, 0)
            Char::class.java.isAssignableFrom(type) -> intent.getCharExtra(key, ' ')
            Int::class.java.isAssignableFrom(type) -> intent.getIntExtra(key, 0)
            Long::class.java.isAssignableFrom(type) -> intent.getLongExtra(key, 0L)
            Float::class.java.isAssignableFrom(type) -> intent.getFloatExtra(key, 0.0f)
            Double::class.java.isAssignableFrom(type) -> intent.getDoubleExtra(key, 0.0)
            String::class.java.isAssignableFrom(type) -> intent.getStringExtra(key)
            CharSequence::class.java.isAssignableFrom(type) -> intent.getCharSequenceExtra(key)
            Parcelable::class.java.isAssignableFrom(type) ->
                IntentCompat.getParcelableExtra(intent, key, Parcelable::class.java)
            Serializable::class.java.isAssignableFrom(type) ->
                if (Build.VERSION.SDK_INT >= 33) {
                    intent.getSerializableExtra(key, Serializable::class.java)
                } else {
                    intent.getSerializableExtra(key)
                }
            Bundle::class.java.isAssignableFrom(type) -> intent.getBundleExtra(key)
            BooleanArray::class.java.isAssignableFrom(type) -> intent.getBooleanArrayExtra(key)
            ByteArray::class.java.isAssignableFrom(type) -> intent.getByteArrayExtra(key)
            CharArray::class.java.isAssignableFrom(type) -> intent.getCharArrayExtra(key)
            DoubleArray::class.java.isAssignableFrom(type) -> intent.getDoubleArrayExtra(key)
            FloatArray::class.java.isAssignableFrom(type) -> intent.getFloatArrayExtra(key)
            IntArray::class.java.isAssignableFrom(type) -> intent.getIntArrayExtra(key)
            LongArray::class.java.isAssignableFrom(type) -> intent.getLongArrayExtra(key)
            ShortArray::class.java.isAssignableFrom(type) -> intent.getShortArrayExtra(key)
            else -> error("Illegal value type $type for key \"$key\"")
        }
        // The cast fails if the branch taken returned null or a value of another type.
        value as SubscriptionConfig
    }

    companion object {
        private const val KEY_CONFIG = "KEY_CONFIG"

        fun start(activity: Activity, config: SubscriptionConfig?) {
            val intent = Intent(activity, SubscriptionActivity::class.java).apply {
                putExtra(
                    KEY_CONFIG,
                    config
                )
            }
            // The fixed request code 3596 is what the caller's onActivityResult receives back.
            activity.startActivityForResult(
                intent,
                3596,
                null
            )
        }

        fun startFromContext(context: BlackFridayApplication, config: SubscriptionConfig?) {
            val intent = Intent(context, SubscriptionActivity::class.java).apply {
                // NEW_TASK is needed because the caller is an application context, not an
                // activity; this path returns no result to it.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra(KEY_CONFIG, config)
            }
            context.startActivity(intent)
        }
    }
}
