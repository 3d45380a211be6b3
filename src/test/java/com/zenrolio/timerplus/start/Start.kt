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
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.PrintStream
import java.time.Duration

/**
 * The start: boots the app as Android would (the Application from the manifest, after its content
 * providers (ProvidersFirst), then the launcher
 * activity or the activity named by -Dstart.intent) and plays the steps of -Dstart.steps, separated by
 * ';': tap:ID_OR_TEXT, long:ID_OR_TEXT, type:ID=TEXT, drag:ID=DP (a slow finger drag, negative up), back,
 * wait:SECONDS. After the start and after each
 * step it writes target/device/NN-step.png and NN-step.txt (visible texts, dialogs and toasts, the
 * activity on top, started services, posted notifications, scheduled alarms); the log goes to
 * target/device/log.txt. This is the host's part only; run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class Start {
    private val out = File("target/device")
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val services = ArrayList<String>()
    private val toasts = ArrayList<String>()

    @Test
    fun start() {
        out.deleteRecursively()
        out.mkdirs()
        ShadowLog.stream = PrintStream(File(out, "log.txt"))
        val given = System.getProperty("start.intent").orEmpty()
        val intent = if (given.isEmpty()) {
            app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: error("the manifest has no launcher activity: give -Dstart.intent=CLASS")
        } else {
            Intent(Intent.ACTION_MAIN).setClassName(app, given)
        }
        // As on a device, the main looper runs on its own thread (the app's crash handler keeps it in
        // a Looper.loop() of its own); the start runs its steps there.
        InstrumentationRegistry.getInstrumentation().runOnMainSync {
            launch(intent)
            snapshot(0, "start")
            val steps = System.getProperty("start.steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
            steps.forEachIndexed { i, step ->
                play(step)
                snapshot(i + 1, step)
            }
        }
    }

    private fun launch(intent: Intent) {
        val name = intent.component?.className ?: return
        stack.lastOrNull()?.pause()?.stop()
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<Activity>
        stack += Robolectric.buildActivity(type, intent).setup()
        idle()
    }

    private val top: Activity get() = stack.last().get()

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
            "back" -> (top as? androidx.activity.ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() ?: top.onBackPressed()
            "wait" -> repeat((arg.toDouble() * 10).toInt()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(100)
            }
            else -> error("unknown step '$step'")
        }
        idle()
    }

    /** Runs what is due on the main looper, then follows started activities and finished ones. */
    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        val shadowApp = shadowOf(app)
        while (true) {
            val service = shadowApp.nextStartedService ?: break
            services += service.component?.className ?: service.toString()
        }
        ShadowToast.shownToastCount().let { if (it > toasts.size) toasts += ShadowToast.getTextOfLatestToast() ?: "" }
        val next = shadowApp.nextStartedActivity
        if (next != null) launch(next)
        while (stack.size > 1 && top.isFinishing) {
            stack.removeAt(stack.size - 1).pause().stop().destroy()
            stack.last().restart().resume()
        }
        shadowOf(Looper.getMainLooper()).idle()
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

    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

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

    private fun dump(step: String) = buildString {
        appendLine("step: $step")
        appendLine("activity on top: ${top.javaClass.name}")
        dialog()?.let { d ->
            appendLine("dialog: ${d.javaClass.name}")
            views(d.window!!.decorView).filter { it is TextView && it.isShown && !it.text.isNullOrBlank() }
                .forEach { appendLine("  dialog text: ${(it as TextView).text}") }
        }
        popup()?.let { p -> appendLine("popup menu: " + (0 until p.menu.size()).map { p.menu.getItem(it) }.filter { it.isVisible }.joinToString { it.title.toString() }) }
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
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        appendLine("notifications: ${notifications.size}")
        notifications.forEach {
            appendLine("  ${it.extras.getCharSequence("android.title")} | ${it.extras.getCharSequence("android.text")}")
        }
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        appendLine("alarms: ${alarms.size}")
        alarms.forEach { appendLine("  type ${it.type} at ${it.triggerAtTime}") }
    }
}
