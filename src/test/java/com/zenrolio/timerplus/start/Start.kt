package com.zenrolio.timerplus.start

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.Dialog
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.dates.DateRange
import datetime.LocalDate
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import promo.BlackFridaySales
import java.io.File
import java.io.PrintStream
import java.time.Duration

/**
 * The start: boots the app as Android would (the Application from the manifest, after its content
 * providers (ProvidersFirst), then the launcher
 * activity or the activity named by -Dstart.intent) and plays the steps of -Dstart.steps, separated by
 * ';': tap:ID_OR_TEXT, long:ID_OR_TEXT, type:ID=TEXT, drag:ID=DP (a slow finger drag, negative up), back,
 * home (the app goes to the background), launcher (a tap on the app's icon brings it back as it was left), lock (the screen goes off and locks: a notification's full-screen
 * intent opens as it is posted), notification:TEXT (a tap on a notification's action titled TEXT, else on
 * the notification whose texts hold TEXT; TEXT/ACTION: that notification's action titled ACTION), broadcast:ACTION (a system broadcast, as BOOT_COMPLETED), push:KEY=VALUE,... (a cloud message to the
 * messaging service),
 * wait:SECONDS. As on a device, time passes a frame at a time (16 ms): an animation that never ends
 * draws its frames and the wait still ends. After the start and after each
 * step it writes target/device/NN-step.png and NN-step.txt (visible texts, dialogs and toasts, the
 * activity on top, started services, posted notifications, scheduled alarms); the log goes to
 * target/device/log.txt. This is the host's part only; run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(qualifiers = "w411dp-h891dp-xxhdpi", shadows = [RecreatedActivity::class])
class Start {
    private val out = File("target/device")
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val services = ArrayList<String>()
    private val toasts = ArrayList<String>()
    private val players = ArrayList<android.media.MediaPlayer>()
    private val systemScreens = ArrayList<String>()

    /** What the host did for a step (as a reboot's lost alarms), shown in that step's dump. */
    private val notes = ArrayList<String>()
    private var eventsShown = 0

    /** After a home step: the launcher is on screen and the app runs in the background. */
    private var background = false
    private val fullScreenSent = HashSet<android.app.PendingIntent>()

    private companion object {
        const val FRAME_MS = 16L
    }
    private val startedActivities = ArrayList<String>()
    private lateinit var hostSounds: HostSounds
    private var filesPicked = 0

    @Test
    fun start() {
        out.deleteRecursively()
        out.mkdirs()
        ShadowLog.stream = PrintStream(File(out, "log.txt"))
        // Frames come when time passes, one each 16 ms, as a display's vsync does; without this the
        // host draws each frame at once and an animation that never ends never lets the looper idle.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(FRAME_MS))
        // The device's media player: every sound the app opens lasts 30 s (a ringtone loops when asked);
        // the dump lists the players that are playing.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(30_000, 0) }
        org.robolectric.shadows.ShadowMediaPlayer.setCreateListener { player, _ -> synchronized(players) { players += player } }
        // A device's alarm and media streams are not muted out of the box.
        val audio = app.getSystemService(android.media.AudioManager::class.java)!!
        for (stream in intArrayOf(android.media.AudioManager.STREAM_ALARM, android.media.AudioManager.STREAM_MUSIC)) {
            if (audio.getStreamVolume(stream) == 0) audio.setStreamVolume(stream, audio.getStreamMaxVolume(stream) * 3 / 4, 0)
        }
        // Start settings: -Dstart.mute=alarm mutes the alarm stream; -Dstart.sounds=A,B are the
        // device's alarm sounds and -Dstart.files=C,D the sound files its file picker offers, one a
        // pick (the picker returns the next file, with read access).
        if (System.getProperty("start.mute") == "alarm") audio.setStreamVolume(android.media.AudioManager.STREAM_ALARM, 0, 0)
        // -Dstart.accessibility=on: the user runs an accessibility service (a screen reader).
        if (System.getProperty("start.accessibility") == "on") shadowOf(app.getSystemService(android.view.accessibility.AccessibilityManager::class.java)).setEnabled(true)
        // -Dstart.exactalarms=on: the user allowed "Alarms & reminders" earlier (no exact-alarm prompt).
        if (System.getProperty("start.exactalarms") == "on") org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // -Dstart.sale=on: the host's day falls in a Black Friday sales period (a week from today, added
        // to the sales' own periods as BlackFridaySales.additionalPeriods holds them), as on a device in November.
        if (System.getProperty("start.sale") == "on") {
            val end = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_YEAR, 6) }
            BlackFridaySales.additionalPeriods += DateRange(LocalDate.now(), LocalDate.of(end[java.util.Calendar.YEAR], end[java.util.Calendar.MONTH] + 1, end[java.util.Calendar.DAY_OF_MONTH]))
        }
        // -Dstart.region=eea: the device is in the consent region (the EEA), as the consent SDK finds from the network.
        com.google.android.ump.UserMessagingPlatform.deviceInConsentRegion = System.getProperty("start.region") == "eea"
        val sounds = HostSounds(
            System.getProperty("start.sounds").orEmpty().split(',').filter { it.isNotBlank() },
            System.getProperty("start.files").orEmpty().split(',').filter { it.isNotBlank() }
        )
        sounds.attachInfo(app, android.content.pm.ProviderInfo().apply { authority = "media" })
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", sounds)
        hostSounds = sounds
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("audio/*"),
            android.content.pm.ResolveInfo().apply {
                activityInfo = android.content.pm.ActivityInfo().apply { packageName = "com.android.documentsui"; name = "com.android.documentsui.picker.PickActivity" }
            }
        )
        // The device's browser opens web links, as the store's page that the rating prompt opens.
        val browser = android.content.ComponentName("com.android.browser", "com.android.browser.BrowserActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, android.content.IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme("https")
        })
        // The device's settings app takes the request for the battery-optimisation exemption.
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).setData(android.net.Uri.parse("package:${app.packageName}")),
            android.content.pm.ResolveInfo().apply {
                activityInfo = android.content.pm.ActivityInfo().apply { packageName = "com.android.settings"; name = "com.android.settings.fuelgauge.RequestIgnoreBatteryOptimizations" }
            }
        )
        val given = System.getProperty("start.intent").orEmpty()
        val intent = if (given.isEmpty()) {
            app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: error("the manifest has no launcher activity: give -Dstart.intent=CLASS")
        } else {
            Intent(Intent.ACTION_MAIN).setClassName(app, given)
        }
        // As on a device, the main looper runs on its own thread (the app's crash handler keeps it in
        // a Looper.loop() of its own); the start runs its steps there, posted as any message is (the
        // looper's own loop runs it), and this thread waits for them.
        val done = java.util.concurrent.CountDownLatch(1)
        var failure: Throwable? = null
        android.os.Handler(Looper.getMainLooper()).post {
            try {
                launch(intent)
                snapshot(0, "start")
                val steps = System.getProperty("start.steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
                steps.forEachIndexed { i, step ->
                    play(step)
                    snapshot(i + 1, step)
                }
            } catch (t: Throwable) {
                failure = t
            } finally {
                // The app's process ends: what it shows (a popup menu, dialogs) closes and its activities
                // are destroyed, so no window's traversal is left waiting on a vsync (its barrier would
                // hold the main queue for the host's own teardown).
                runCatching { popup()?.dismiss() }
                ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { runCatching { it.dismiss() } }
                // Their windows go at the next frame, which also ends their pending traversals.
                runCatching { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS * 2)) }
                stack.asReversed().forEachIndexed { i, controller ->
                    if (i == 0 && !background) runCatching { controller.pause().stop() }
                    runCatching { controller.destroy() }
                }
                done.countDown()
            }
        }
        check(done.await(60, java.util.concurrent.TimeUnit.MINUTES)) { "the steps did not end within an hour" }
        failure?.let { throw it }
    }

    private fun launch(intent: Intent) {
        val name = intent.component?.className ?: return systemScreen(intent)
        val last = stack.lastOrNull()
        if (last != null && last.get().javaClass.name == name && intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP != 0) {
            // The activity on top of the app's task gets the intent as a new one (and comes back
            // from the background).
            if (background) last.restart()
            last.newIntent(intent)
            if (background) last.resume().visible()
            background = false
            idle()
            return
        }
        if (!background) last?.pause()?.stop()
        background = false
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<Activity>
        stack += Robolectric.buildActivity(type, intent).setup()
        idle()
    }

    private val top: Activity get() = stack.last().get()

    /**
     * A system screen the app opens (it has no activity here): the user does there what the app asks
     * and comes back. On the exact-alarm screen that is allowing "Alarms & reminders".
     */
    private fun systemScreen(intent: Intent) {
        systemScreens += intent.action ?: intent.toString()
        // The screen comes over the app's activity, which pauses and stops until the user comes back.
        val under = stack.lastOrNull()?.takeIf { !background }
        under?.pause()?.stop()
        when (intent.action) {
            android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM -> org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(true)
            android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS ->
                shadowOf(app.getSystemService(android.os.PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        }
        if (under != null) {
            under.restart()
            // A screen opened for a result answers it before the activity resumes.
            val shadow = shadowOf(under.get())
            if (generateSequence { shadow.nextStartedActivityForResult }.any { it.intent.action == intent.action }) {
                shadow.receiveResult(intent, Activity.RESULT_OK, null)
            }
            under.resume().visible()
        }
    }

    private fun play(step: String) {
        val verb = step.substringBefore(':')
        val arg = step.substringAfter(':', "")
        when (verb) {
            // A view that is not clickable reads the finger itself: it gets a press and release in place.
            // A row of a dialog's list is picked as a tap on it picks it.
            "tap" -> if (!menuItem(arg) && !listRow(arg)) find(arg).let { if (it.isClickable) it.performClick() else drag(it, 0f) }
            "long" -> find(arg).performLongClick()
            // A user types into a field after tapping it, so it has the focus.
            "type" -> (find(arg.substringBefore('=')) as EditText).apply { requestFocusFromTouch() }.setText(arg.substringAfter('='))
            "drag" -> drag(find(arg.substringBefore('=')), arg.substringAfter('=').toFloat())
            // The back key, as a device sends it: the activity's key handling calls its onBackPressed
            // (an override runs, then the dispatcher's callbacks).
            "back" -> {
                top.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK))
                top.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK))
            }
            "home" -> {
                // The launcher comes over the app: its activity is paused and stopped, the app runs on
                // in the background.
                if (!background) stack.lastOrNull()?.pause()?.stop()
                background = true
                // The user has the device unlocked in hand.
                shadowOf(app.getSystemService(android.app.KeyguardManager::class.java)).setKeyguardLocked(false)
            }
            // The app's icon on the launcher: the app's task comes back as it was left, its top
            // activity started and resumed again.
            "launcher" -> if (background) {
                stack.last().restart().resume().visible()
                background = false
            }
            "lock" -> {
                // The screen goes off and locks: the app's activity stops, the keyguard is up.
                if (!background) stack.lastOrNull()?.pause()?.stop()
                background = true
                shadowOf(app.getSystemService(android.app.KeyguardManager::class.java)).setKeyguardLocked(true)
            }
            "broadcast" -> {
                // A reboot forgets every scheduled alarm before the boot broadcast comes.
                if (arg == Intent.ACTION_BOOT_COMPLETED || arg.endsWith("QUICKBOOT_POWERON")) {
                    val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
                    var dropped = 0
                    while (alarms.nextScheduledAlarm != null) dropped++
                    notes += "the reboot dropped $dropped alarm(s) before $arg"
                }
                app.sendBroadcast(Intent(arg).setPackage(app.packageName))
            }
            "notification" -> notificationTap(arg)
            // The device's night style comes on: the system's display_night_theme setting changes and its
            // observers are told, as the system's settings provider does.
            "night" -> {
                val before = java.util.Collections.newSetFromMap(java.util.IdentityHashMap<android.app.Notification, Boolean>()).apply { addAll(notifications()) }
                android.provider.Settings.System.putInt(app.contentResolver, "display_night_theme", 1)
                app.contentResolver.notifyChange(android.net.Uri.withAppendedPath(android.provider.Settings.System.CONTENT_URI, "display_night_theme"), null)
                repeat(20) { idle(); Thread.sleep(FRAME_MS) }
                notes += "night style on: ${notifications().count { it !in before }} of ${before.size} notification(s) posted again"
            }
            // A cloud message as Firebase hands it to the manifest's messaging service: push:KEY=VALUE,...
            // (title and body make its notification part, the other pairs its data).
            "push" -> {
                val message = android.os.Bundle().apply { putString("gcm.n.e", "1") }
                arg.split(',').map { it.substringBefore('=') to it.substringAfter('=') }.forEach { (key, value) ->
                    message.putString(if (key == "title" || key == "body") "gcm.n.$key" else key, value)
                }
                val name = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
                    .single().serviceInfo.name
                @Suppress("UNCHECKED_CAST")
                val service = Robolectric.buildService(Class.forName(name) as Class<com.google.firebase.messaging.FirebaseMessagingService>).create().get()
                service.onMessageReceived(com.google.firebase.messaging.RemoteMessage(message))
                notes += "a cloud message reached $name"
            }
            "wait" -> repeat((arg.toDouble() * 1000 / FRAME_MS).toInt()) {
                frame()
                Thread.sleep(FRAME_MS)
            }
            else -> error("unknown step '$step'")
        }
        idle()
    }

    /**
     * A tap in the notification shade: on the action titled [key] of a posted notification, else on
     * the notification that shows [key] (its content intent), as the system sends their pending intents.
     */
    private fun notificationTap(key: String) {
        if ('/' in key) {
            // TEXT/ACTION: the action titled ACTION of the notification showing TEXT.
            val text = key.substringBefore('/')
            val n = notifications().firstOrNull { n -> n.extras.getCharSequence("android.title")?.toString() == text || texts(n).any { text in it } }
                ?: error("no notification '$text'")
            n.actions.orEmpty().firstOrNull { it.title?.toString() == key.substringAfter('/') }?.actionIntent?.send()
                ?: error("no action '${key.substringAfter('/')}' on the notification '$text'")
            return
        }
        val list = notifications()
        list.flatMap { it.actions.orEmpty().toList() }.firstOrNull { it.title?.toString() == key }?.let { it.actionIntent.send(); return }
        val n = list.firstOrNull { n ->
            n.extras.getCharSequence("android.title")?.toString() == key || texts(n).any { key in it }
        } ?: error("no notification or action '$key'")
        n.contentIntent.send()
    }

    /**
     * The texts a notification's own views show, read once when it is posted (as the system inflates
     * it then: a stopped chronometer keeps the time it showed).
     */
    private fun texts(n: android.app.Notification): List<String> {
        val root = inflated.getOrPut(n) { n.contentView?.let { v -> runCatching { v.apply(app, android.widget.FrameLayout(app)) }.getOrNull() } }
            ?: return emptyList()
        return views(root).filter { it is TextView }.map { t ->
            // A running chronometer ticks on; a stopped one keeps its time.
            if (t is android.widget.Chronometer && org.robolectric.util.ReflectionHelpers.getField<Boolean>(t, "mStarted")) t.base = t.base
            (t as TextView).text?.toString().orEmpty()
        }.filter { it.isNotBlank() }.toList()
    }

    private val inflated = java.util.IdentityHashMap<android.app.Notification, View?>()

    /** Lets one frame's time pass: what is due runs, then the frame draws. */
    private fun frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS))
        // An activity the app recreated (RecreatedActivity) is recreated after the frame.
        while (RecreatedActivity.pending.isNotEmpty()) recreate(RecreatedActivity.pending.removeAt(0))
        // The system fires the alarms that are due.
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        alarms.scheduledAlarms.filter {
            val now = if (it.type == AlarmManager.RTC || it.type == AlarmManager.RTC_WAKEUP) System.currentTimeMillis() else android.os.SystemClock.elapsedRealtime()
            it.triggerAtTime <= now
        }.forEach { alarms.fireAlarm(it) }
        if (stack.isNotEmpty() && !background) draw()
    }

    /** A new instance of the activity, from the old one's saved state, in its place on the stack. */
    private fun recreate(old: ActivityController<*>) {
        val index = stack.indexOf(old)
        if (index < 0) return
        val state = android.os.Bundle()
        // As from Android 9: paused and stopped, then its state saved, then destroyed.
        old.pause().stop().saveInstanceState(state).destroy()
        // The night mode the app set (AppCompatDelegate) is the new instance's configuration; the
        // host's resources follow it, as the activity's own resources do on a device.
        val night = androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode() == androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
        org.robolectric.RuntimeEnvironment.setQualifiers(if (night) "+night" else "+notnight")
        val next = Robolectric.buildActivity(old.get().javaClass, old.get().intent)
            .create(state).start().restoreInstanceState(state).postCreate(state).resume().visible()
        stack[index] = next
    }

    /** Runs what is due on the main looper, then follows started activities and finished ones. */
    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        // The frames that lay out and draw what changed.
        repeat(2) { frame() }
        val shadowApp = shadowOf(app)
        while (true) {
            val service = shadowApp.nextStartedService ?: break
            services += service.component?.className ?: service.toString()
        }
        // On a locked screen the system opens the full-screen intent of a notification as it is posted.
        val fullScreen = notifications().mapNotNull { it.fullScreenIntent }
        fullScreenSent.retainAll(fullScreen.toSet())
        if (app.getSystemService(android.app.KeyguardManager::class.java)!!.isKeyguardLocked) {
            fullScreen.filter { fullScreenSent.add(it) }.forEach { it.send() }
        }
        ShadowToast.shownToastCount().let { if (it > toasts.size) toasts += ShadowToast.getTextOfLatestToast() ?: "" }
        while (true) {
            val next = shadowApp.nextStartedActivity ?: break
            // An intent for another app (the store, a mail app) is what the device would hand
            // over; it is listed, and the app stays on top.
            when {
                next.component?.packageName == app.packageName -> launch(next)
                // The system's own screens (its settings) open over the app.
                next.action?.startsWith("android.settings.") == true -> systemScreen(next)
                else -> startedActivities += describe(next)
            }
            // The file picker answers with the next file offered, readable by the app.
            if (next.action == Intent.ACTION_OPEN_DOCUMENT && filesPicked < System.getProperty("start.files").orEmpty().split(',').count { it.isNotBlank() }) {
                val data = Intent().setData(hostSounds.fileUri(filesPicked++)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                shadowOf(top).receiveResult(next, android.app.Activity.RESULT_OK, data)
            }
        }
        while (stack.size > 1 && top.isFinishing) {
            val done = stack.removeAt(stack.size - 1).pause().stop().destroy().get()
            // An activity started for a result hands its result to the one below, as the system does.
            val below = shadowOf(stack.last().get())
            if (generateSequence { below.nextStartedActivityForResult }.any { it.intent.component == done.intent.component }) {
                below.receiveResult(done.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent)
            }
            stack.last().restart().resume().visible()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private var frameBitmap: Bitmap? = null

    /** A device draws frames while time passes; a draw runs what moves on them (a sliding drawer's settle). */
    private fun draw() {
        val decor = top.window.decorView
        val width = decor.width.coerceAtLeast(1)
        val height = decor.height.coerceAtLeast(1)
        val bitmap = frameBitmap?.takeIf { it.width == width && it.height == height }
            ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { frameBitmap = it }
        decor.draw(Canvas(bitmap))
    }

    private fun describe(intent: Intent): String = buildString {
        append(intent.action ?: "no action")
        intent.data?.let { append(" ").append(it) }
        intent.type?.let { append(" type ").append(it) }
        intent.component?.let { append(" ").append(it.flattenToShortString()) }
        intent.extras?.keySet()?.sorted()?.forEach { key ->
            @Suppress("DEPRECATION")
            val value = intent.extras?.get(key)
            val shown = when (value) {
                is Intent -> "[${describe(value)}]"
                is Array<*> -> value.joinToString(prefix = "[", postfix = "]")
                else -> value.toString()
            }
            append(" ").append(key).append("=").append(shown)
        }
    }

    private fun popup(): android.widget.PopupMenu? = ShadowPopupMenu.getLatestPopupMenu()?.takeIf { shadowOf(it).isShowing }

    /** Picks the item titled [key] of the popup menu on screen, as a tap on it does. */
    /** Picks the row showing [key] of a list on screen (a dialog's choices), as a tap on it does. */
    private fun listRow(key: String): Boolean {
        val roots = listOfNotNull(dialog()?.window?.decorView, top.window.decorView)
        for (root in roots) {
            val text = views(root).firstOrNull { it.isShown && it is TextView && it.text?.toString() == key } ?: continue
            var row: View = text
            var parent = row.parent
            while (parent is View && parent !is android.widget.AdapterView<*>) {
                row = parent
                parent = row.parent
            }
            val list = parent as? android.widget.AdapterView<*> ?: return false
            val position = list.getPositionForView(row)
            return list.performItemClick(row, position, list.getItemIdAtPosition(position))
        }
        return false
    }

    private fun menuItem(key: String): Boolean {
        val popup = popup() ?: return false
        val item = (0 until popup.menu.size()).map { popup.menu.getItem(it) }.firstOrNull { it.isVisible && it.title?.toString() == key } ?: return false
        popup.dismiss()
        shadowOf(popup).onMenuItemClickListener?.onMenuItemClick(item)
        return true
    }

    /** The dialog on top: the last one shown that still shows (one shown earlier is on top once the later ones close). */
    private fun dialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    private fun find(key: String): View {
        val roots = listOfNotNull(dialog()?.window?.decorView, top.window.decorView)
        val id = app.resources.getIdentifier(key, "id", app.packageName)
        for (root in roots) {
            // A user taps what is on screen: of the views that match, one inside the window comes first.
            val matches = views(root).filter {
                (id != 0 && it.id == id) || (it.isShown && (it is TextView && it.text?.toString() == key || it.contentDescription?.toString() == key))
            }.toList()
            val view = matches.firstOrNull { it.isShown && it.getGlobalVisibleRect(android.graphics.Rect()) } ?: matches.firstOrNull()
            if (view != null) return if (id != 0 && view.id == id) view else clickable(view)
        }
        error("no view '$key' on ${top.javaClass.name}")
    }

    /** A slow finger drag of [dp] (negative: up) from the middle of [view], as a user scrolls a picker or a list. */
    private fun drag(view: View, dp: Float) {
        val x = view.width / 2f
        val y = view.height / 2f
        val dy = dp * view.resources.displayMetrics.density
        val start = android.os.SystemClock.uptimeMillis()
        fun send(action: Int, at: Float, time: Long) =
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + time, action, x, at, 0))
        send(android.view.MotionEvent.ACTION_DOWN, y, 0)
        for (i in 1..20) send(android.view.MotionEvent.ACTION_MOVE, y + dy * i / 20, i * 50L)
        send(android.view.MotionEvent.ACTION_MOVE, y + dy, 1_500)
        send(android.view.MotionEvent.ACTION_UP, y + dy, 1_600)
    }

    private fun clickable(view: View): View {
        var v: View? = view
        while (v != null && !v.isClickable) v = v.parent as? View
        return v ?: view
    }

    private fun views(root: View): Sequence<View> = sequence {
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    private fun snapshot(n: Int, step: String) {
        val name = "%02d-%s".format(n, step.replace(Regex("[^A-Za-z0-9_.-]+"), "_").take(40))
        val decor = top.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        if (background) {
            shade(canvas, decor.width)
            File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            File(out, "$name.txt").writeText(dump(step))
            return
        }
        decor.draw(canvas)
        dialog()?.window?.decorView?.let { d ->
            canvas.save()
            canvas.translate(((decor.width - d.width) / 2).toFloat(), ((decor.height - d.height) / 2).toFloat())
            d.draw(canvas)
            canvas.restore()
        }
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(out, "$name.txt").writeText(dump(step))
    }

    /** The pulled-down notification shade over the launcher: each posted notification's views, as the system inflates them. */
    private fun shade(canvas: Canvas, width: Int) {
        canvas.drawColor(android.graphics.Color.DKGRAY)
        val list = android.widget.LinearLayout(app).apply { orientation = android.widget.LinearLayout.VERTICAL }
        notifications().forEach { n ->
            val views = n.contentView ?: android.app.Notification.Builder.recoverBuilder(app, n).createContentView()
            val item = android.widget.FrameLayout(app).apply { setBackgroundColor(android.graphics.Color.WHITE); setPadding(24, 24, 24, 24) }
            runCatching { item.addView(views.apply(app, item)) }.onFailure { item.addView(TextView(app).apply { text = "${n.extras.getCharSequence("android.title")}" }) }
            list.addView(item, android.widget.LinearLayout.LayoutParams(-1, -2).apply { bottomMargin = 8 })
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, width, list.measuredHeight)
        list.draw(canvas)
    }

    /** A sound of the app's own resources by its name (android.resource://PACKAGE/ID → raw/NAME). */
    private fun soundName(source: String) = source.removePrefix("android.resource://${app.packageName}/").toIntOrNull()
        ?.let { "raw/" + app.resources.getResourceEntryName(it) } ?: source

    private fun notifications() =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    private fun dump(step: String) = buildString {
        appendLine("step: $step")
        appendLine(if (background) "activity on top: the launcher (home); the app's ${top.javaClass.name} is stopped" else "activity on top: ${top.javaClass.name}")
        dialog()?.let { d ->
            appendLine("dialog: ${d.javaClass.name}")
            views(d.window!!.decorView).filter { it is TextView && it.isShown && !it.text.isNullOrBlank() }
                .forEach { appendLine("  dialog text: ${(it as TextView).text}") }
        }
        popup()?.let { p -> appendLine("popup menu: " + (0 until p.menu.size()).map { p.menu.getItem(it) }.filter { it.isVisible }.joinToString { it.title.toString() }) }
        views(top.window.decorView).filterIsInstance<androidx.drawerlayout.widget.DrawerLayout>().forEach {
            appendLine("drawer: " + if (it.isDrawerOpen(androidx.core.view.GravityCompat.START)) "open" else "closed")
        }
        appendLine("visible texts:")
        views(top.window.decorView).filter { it is TextView && it.isShown && !it.text.isNullOrBlank() }.forEach {
            val id = if (it.id != View.NO_ID) runCatching { app.resources.getResourceEntryName(it.id) }.getOrNull() else null
            appendLine("  ${id?.let { "[$it] " } ?: ""}${(it as TextView).text}")
        }
        if (step == "start") {
            // What a device shows of the booted process: its Application, the crash handler in place and the
            // app's stored preferences (as `run-as ... cat shared_prefs/*` would).
            appendLine("application: ${app.javaClass.name}")
            appendLine("uncaught exception handler: ${Thread.getDefaultUncaughtExceptionHandler()?.javaClass?.name}")
            File(app.applicationInfo.dataDir, "shared_prefs").listFiles().orEmpty().sorted().forEach { file ->
                appendLine("preferences ${file.nameWithoutExtension}:")
                app.getSharedPreferences(file.nameWithoutExtension, Context.MODE_PRIVATE).all.toSortedMap()
                    .forEach { (key, value) -> appendLine("  $key = $value") }
            }
        }
        appendLine("toasts: $toasts")
        appendLine("started services: $services")
        // The debug menu's events history: the events logged since the previous dump, each with its parameters.
        val logged = eventlog.EventLog.events.drop(eventsShown).map { it.first.toString().removePrefix("Event: ") }
        eventsShown += logged.size
        appendLine("events logged: $logged")
        notes.forEach { appendLine("host: $it") }
        notes.clear()
        appendLine("system screens opened: $systemScreens")
        // The sounds the app opened and where each is now (STARTED: playing).
        val sounds = synchronized(players) { players.toList() }.map { it to shadowOf(it) }
            .filter { (_, it) -> it.state != org.robolectric.shadows.ShadowMediaPlayer.State.IDLE && it.state != org.robolectric.shadows.ShadowMediaPlayer.State.END }
            .map { (p, it) -> "${org.robolectric.util.ReflectionHelpers.getField<String>(it.dataSource, "dataSource").let(::soundName)} ${it.state}${if (it.state == org.robolectric.shadows.ShadowMediaPlayer.State.STARTED && p.isLooping) " looping" else ""}" }
        appendLine("sounds: $sounds")
        val vibrator = shadowOf(app.getSystemService(android.os.Vibrator::class.java))
        appendLine("vibrator: " + if (vibrator.isVibrating) "vibrating ${vibrator.pattern?.contentToString() ?: "${vibrator.milliseconds} ms"}" else "still")
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (step == "start") appendLine("notification channels: " + manager.notificationChannels.joinToString { "${it.id} (${it.name}, importance ${it.importance})" })
        appendLine("started activities: $startedActivities")
        val notifications = notifications()
        appendLine("notifications: ${notifications.size}")
        notifications.forEach {
            appendLine("  ${it.extras.getCharSequence("android.title")} | ${it.extras.getCharSequence("android.text")} [channel ${it.channelId}]")
            val texts = texts(it)
            if (texts.isNotEmpty()) appendLine("    views: ${texts.joinToString()}")
            it.actions.orEmpty().forEach { a -> appendLine("    action: ${a.title}") }
            if (it.fullScreenIntent != null) appendLine("    full-screen intent: ${shadowOf(it.fullScreenIntent).savedIntent.component?.className}")
            if (it.contentIntent != null) appendLine("    content intent: ${shadowOf(it.contentIntent).savedIntent.let { i -> "${i.component?.className ?: i.action} ${i.extras?.keySet()?.joinToString { k -> "$k=${i.extras?.get(k)}" } ?: ""}" }}")
        }
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        appendLine("alarms: ${alarms.size}")
        alarms.forEach { appendLine("  type ${it.type} at ${it.triggerAtTime}") }
    }
}
