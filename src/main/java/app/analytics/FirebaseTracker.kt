/*
 * Sends EventDispatcher's logging calls to Firebase Analytics and Crashlytics. The constructor
 * sets the collection flags and session timeout, adds the configured filter, turns Crashlytics on
 * or off, and, when Crashlytics is on, posts the registration of the lifecycle logger to the main
 * looper. It then loads or picks a persisted audience group, and requests the installation ID for
 * the debug menu. Events become Bundles for Analytics, while warnings, exceptions, activity
 * messages and session states go to Crashlytics.
 */
package app.analytics

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import app.analytics.events.Event
import app.analytics.events.EventDispatcher
import app.mainthread.MainThread
import app.security.DebugMenu
import com.zenrolio.foundation.android.BaseApplication
import com.zenrolio.foundation.android.ZenrolioExceptionHandler
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.installations.FirebaseInstallations
import logging.LogLevel
import logging.LoggerFactory
import preferences.AppPreferences

class FirebaseTracker @JvmOverloads constructor(
    context: Context,
    config: AnalyticsConfig = AnalyticsConfig.DEFAULT
) : EventDispatcher() {

    val logger = LoggerFactory.create(FirebaseTracker::class.java.simpleName, LogLevel.Info)

    init {
        val handler = Handler(MainThread.mainLooper)

        Firebase.analytics.apply {
            setAnalyticsCollectionEnabled(config.analyticsEnabled)
            setSessionTimeoutDuration(config.sessionTimeout.inWholeMilliseconds)
        }

        filters += config.eventFilter

        Firebase.crashlytics.setCrashlyticsCollectionEnabled(config.crashlyticsEnabled)

        if (config.crashlyticsEnabled) {
            // Registration is posted to the main looper, because lifecycle observers must be added
            // on the main thread.
            handler.post {
                // Crashlytics keys follow the process lifecycle from then on.
                val lifecycleLogger = AppLifecycleLogger(context, this)
                ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleEventObserver { owner, event -> lifecycleLogger(owner, event) })
            }
        }

        val preferences = AppPreferences()
        // The first run picks a random group and stores its key; later runs reuse it. A stored key
        // that matches no group falls back to IN_APP.
        val group = if (preferences.contains("firebase_audience_group")) {
            val groupKey = preferences.getStringWithDefault("firebase_audience_group", null)!!
            AudienceGroup.groups.find { it.key == groupKey } ?: AudienceGroup.IN_APP
        } else {
            val defaultGroup = AudienceGroup.groups.random()
            preferences.putString("firebase_audience_group", defaultGroup.key)
            defaultGroup
        }
        Firebase.analytics.setUserProperty("user_group", group.key)

        if (DebugMenu.isEnabled) {
            DebugMenu.addInfo(
                DebugMenu.loggingCategory,
                text = "Current user group is \"${group.key}\"",
                description = "user_group which is sent to Firebase"
            )
        }

        // Failure is ignored, so no debug-menu entry appears when the ID can't be fetched.
        FirebaseInstallations.getInstance().id.addOnSuccessListener(this::onGetInstallationId)
            .addOnFailureListener { }
    }

    override fun logWarning(
        errorId: String,
        throwable: Throwable
    ) {
        // Set before the exception is recorded, so the report carries this error ID.
        Firebase.crashlytics.setCustomKey("ErrorId", errorId)

        val modifiedThrowable = when (throwable.message) {
            // Strips the module suffix from dynamite file names and marks the first such frame as a dynamite method.
            "Non-personalized ads are not supported" -> {
                val stackTrace = throwable.stackTrace
                var replaced = false
                if (stackTrace.isNotEmpty()) {
                    for (index in stackTrace.indices) {
                        val element = stackTrace[index]
                        val filename = element.fileName
                        if (filename != null && filename.startsWith(":com.google.android.gms.dynamite_")) {
                            // The file name is cut at the first '@', so
                            // ":com.google.android.gms.dynamite_x@5" becomes
                            // ":com.google.android.gms.dynamite_x".
                            stackTrace[index] = StackTraceElement(
                                if (replaced) element.className else "com.google.dynamite",
                                if (replaced) element.methodName else "dynamite_method",
                                filename.substring(0, filename.indexOf('@')),
                                element.lineNumber
                            )
                            replaced = true
                        }
                    }
                }

                // getStackTrace returns a copy, so the edited frames take effect only on a new
                // Throwable. That new Throwable keeps the message but not the original type or
                // cause.
                if (replaced) {
                    val fixed = Throwable(throwable.message)
                    fixed.stackTrace = stackTrace
                    fixed
                } else {
                    throwable
                }
            }

            else -> throwable
        }

        logException(modifiedThrowable)
    }

    override fun logCustomDimension(key: String, value: String) {
        Firebase.analytics.setUserProperty(
            key,
            if (value.length > 36) {
                logger.warn(String.format("Truncated property value: %s", value))
                value.substring(0, 36)
            } else {
                value
            }
        )
    }

    override fun logException(throwable: Throwable) {
        Firebase.crashlytics.apply {
            // Annotated before recording, so the annotation is part of the report.
            ZenrolioExceptionHandler.annotateStackTrace(throwable)
            recordException(throwable)
        }
    }

    override fun logUserActivity(message: String) {
        Firebase.crashlytics.log(message)
    }

    override fun logSessionState(state: String?) {
        // A null state is stored as "(null)".
        Firebase.crashlytics.setCustomKey("Task", state?.toString() ?: "(null)")
    }

    override fun onEvent(event: Event) {
        val analytics = Firebase.analytics
        // Trims the name, then turns each single space into an underscore: " Level Up " becomes
        // "Level_Up".
        val name = event.name.trim().replace(Regex(" "), "_")
        val bundle = Bundle()
        for (parameter in event.parameters) {
            val value = parameter.value
            val key = parameter.name
            // Ints widen to Long, Booleans become 1 or 0, and Floats become Double. Values of any
            // other type are left out of the Bundle without a warning.
            when (value) {
                is Int -> bundle.putLong(key, value.toLong())
                is Long -> bundle.putLong(key, value)
                is String -> bundle.putString(key, value)
                is Boolean -> bundle.putInt(key, if (value) 1 else 0)
                is Float -> bundle.putDouble(key, value.toDouble())
                is Double -> bundle.putDouble(key, value)
            }
        }
        analytics.logEvent(name, bundle)
    }

    /**
     * Adds an entry only while the debug menu is enabled. A long click on it posts a toast to the
     * main looper, writes the ID to logcat and copies it to the clipboard.
     */
    private fun onGetInstallationId(installationId: String) {
        if (DebugMenu.isEnabled) {
            DebugMenu.addInfo(
                DebugMenu.loggingCategory,
                text = "Installation ID: $installationId",
                description = """
                {
                    "description": "Newly loaded/generated Firebase Installation ID. Used to get the last ad unit mapping results from the server",
                    "long_click_action": "copy installation ID to clipboard"
                }
                """.trimIndent(),
                longClickCallback = { activity, _ ->
                    Handler(Looper.getMainLooper()).post(
                        ToastShower(BaseApplication.getInstance(), "Copied to clipboard!", Toast.LENGTH_SHORT)
                    )

                    Log.i("FirebaseUsageLogger", "Installation ID: $installationId")

                    val clipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("Installation ID", installationId)
                    clipboardManager.setPrimaryClip(clip)
                }
            )
        }
    }
}
