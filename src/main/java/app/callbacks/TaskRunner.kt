/*
 * Runs one of nine unrelated deferred actions on a target object, picked by the integer kind given
 * at construction, so a single Runnable type can be posted for each of them. The target must have
 * the type that its kind's branch casts to, or run throws ClassCastException. Kinds 0 through 8
 * each have their own branch, and every other value falls to the last branch. No state is shared
 * between kinds: each branch reads and changes only its own target.
 */
package app.callbacks

import tracing.TraceSection

import tasks.FontRequestResult

import fonts.TypefaceFactory
import storage.FileMapper
import metadata.MetadataReader
import emoji.EmojiFontData

import android.graphics.Typeface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

import androidx.activity.ComponentActivity
import androidx.emoji2.text.w_2
import androidx.lifecycle.W_2
import androidx.lifecycle.s_2

import app.billing2.GooglePlayStore
import com.zenrolio.foundation.advertising.provider.content.InterstitialAdsDispatcher
import com.zenrolio.foundation.android.ZenrolioExceptionHandler
import com.zenrolio.foundation.android.advertising.integration.interstitial.InterstitialAdSession
import com.zenrolio.foundation.android.userconsentgoogle.integration.ZenrolioAdsActivity
import com.zenrolio.foundation.android.userinteraction.drawer.CrossPromotionDrawerLayout
import com.zenrolio.foundation.android.userinteraction.drawer.DrawerCloser
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.firebase.installations.FirebaseInstallations

import ads.banner.AdDelegate
import adapter.ListenerAdapter

import java.nio.MappedByteBuffer

class TaskRunner(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> WorkInitializer.b(target as WorkInitializer)
            1 -> (target as ComponentActivity).invalidateMenu()
            2 -> {
                val fontRequestEmojiCompatConfig = target as w_2
                // Returns early when h is null. The check is made under the lock on d, the same
                // lock held when h is called later, so nothing is fetched in that case.
                synchronized(fontRequestEmojiCompatConfig.d) {
                    if (fontRequestEmojiCompatConfig.h == null) return
                }
                try {
                    val fontRequestResult: FontRequestResult = fontRequestEmojiCompatConfig.c()
                    val resultCode = fontRequestResult.resultCode
                    if (resultCode == 2) {
                        synchronized(fontRequestEmojiCompatConfig.d) {}
                    }
                    // Any code other than 0 throws here and is caught by the outer catch, so h
                    // receives the failure instead of a result.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    val replace: EmojiFontData = try {
                        TraceSection.begin("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val face: Typeface? = TypefaceFactory.instance.createTypeface(
                            fontRequestEmojiCompatConfig.a,
                            arrayOf(fontRequestResult),
                            0
                        )
                        val buffer: MappedByteBuffer? = FileMapper.map(
                            fontRequestEmojiCompatConfig.a,
                            fontRequestResult.location
                        )
                        // A missing typeface or mapped buffer counts as a failure and reaches h.a
                        // through the outer catch.
                        if (buffer == null || face == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            TraceSection.begin("EmojiCompat.MetadataRepo.create")
                            EmojiFontData(face, MetadataReader.read(buffer))
                        } finally {
                            TraceSection.end()
                        }
                    } catch (error: Throwable) {
                        TraceSection.end()
                        throw error
                    }
                    TraceSection.end()
                    // h is null-checked again under the lock, so a null h here skips the call. b()
                    // runs after both success and failure.
                    synchronized(fontRequestEmojiCompatConfig.d) {
                        fontRequestEmojiCompatConfig.h?.b(replace)
                    }
                    fontRequestEmojiCompatConfig.b()
                } catch (failure: Throwable) {
                    synchronized(fontRequestEmojiCompatConfig.d) {
                        fontRequestEmojiCompatConfig.h?.a(failure)
                    }
                    fontRequestEmojiCompatConfig.b()
                }
            }
            3 -> {
                val owner = target as W_2
                // When b is zero, this sets c and sends ON_PAUSE. ON_STOP follows only if a is
                // also zero and c is set, which includes a c set by an earlier run, and then d is
                // set.
                if (owner.b == 0) {
                    owner.c = true
                    owner.f.f(s_2.ON_PAUSE)
                }
                if (owner.a == 0 && owner.c) {
                    owner.f.f(s_2.ON_STOP)
                    owner.d = true
                }
            }
            4 -> {
                val debugMode = GooglePlayStore.debugMode
                (target as GooglePlayStore).connectAsync()
            }
            5 -> {
                // Keeps the main looper running after errors that a resolver can map to a code.
                val zenrolioExceptionHandler = target as ZenrolioExceptionHandler
                // Looper.loop leaves this loop only by throwing. Each caught throwable either
                // restarts the loop or escapes run.
                while (true) {
                    try {
                        Looper.loop()
                    } catch (throwable: Throwable) {
                        // The first resolver that returns a non-null code wins. The sequence is
                        // lazy, so later resolvers are not asked.
                        val errorCode: String? = zenrolioExceptionHandler.resolvers
                            .asSequence()
                            .map { it.resolveErrorCode(throwable) }
                            .filterNotNull()
                            .firstOrNull()
                        ZenrolioExceptionHandler.annotateStackTrace(throwable)
                        // An unresolved error sets application.exception_thrown in the logger's
                        // settings when a logger exists, then escapes: a RuntimeException as it
                        // is, anything else wrapped in one.
                        if (errorCode == null) {
                            zenrolioExceptionHandler.logger?.let {
                                it.settings.putBoolean("application.exception_thrown", true)
                            }
                            if (throwable is RuntimeException) {
                                throw throwable
                            }
                            throw RuntimeException(throwable)
                        }
                        // A resolved error is logged with its code and recorded when a crash
                        // reporter exists, and then Looper.loop restarts. With no reporter, the
                        // error is dropped silently.
                        val reporter = zenrolioExceptionHandler.crashReporter
                        if (reporter != null) {
                            reporter.logMessage(errorCode)
                            reporter.recordException(throwable)
                        }
                    }
                }
            }
            6 -> {
                val interstitialAdSession = target as InterstitialAdSession
                // Replaces any previous dispatcher, then attaches the ready listener and the
                // expiry before the dispatcher can be started.
                interstitialAdSession.dispatcher = InterstitialAdsDispatcher(
                    AdDelegate(interstitialAdSession, 12),
                    interstitialAdSession.dispatchHandler,
                    false,
                    interstitialAdSession.alarmHandler
                )
                interstitialAdSession.dispatcher.setAdReadyListener(ListenerAdapter(interstitialAdSession))
                interstitialAdSession.dispatcher.setExpireSeconds(interstitialAdSession.adConfig.getExpireSeconds())
                // The dispatcher starts only when enabled is false.
                if (!interstitialAdSession.enabled) {
                    interstitialAdSession.dispatcher.start()
                }
            }
            7 -> {
                val array = ZenrolioAdsActivity.delegatedProperties
                (target as ZenrolioAdsActivity).destroyBanner()
            }
            8 -> {
                // Slides the drawer to the edge offset, closes the opposite drawer and cancels child touches once.
                val drawerCloser = target as DrawerCloser
                val edgeSize = drawerCloser.dragHelper.edgeSize
                val gravity = drawerCloser.gravity
                // Gravity 3 targets the drawer found with gravity 3; any other value targets the
                // one found with gravity 5.
                val gravity3 = gravity == 3
                val drawer = drawerCloser.drawer
                val findDrawerWithGravity: View?
                val width: Int
                if (gravity3) {
                    findDrawerWithGravity = drawer.findDrawerWithGravity(3)
                    // The target left edge leaves edgeSize pixels showing. A 300-wide drawer with
                    // edgeSize 20 gives -300 + 20 = -280, and for gravity 5 a 1080-wide layout
                    // gives 1080 - 20 = 1060. With no drawer found, width is just edgeSize, but
                    // the check below then skips the slide.
                    width = (if (findDrawerWithGravity != null) -findDrawerWithGravity.width else 0) + edgeSize
                } else {
                    findDrawerWithGravity = drawer.findDrawerWithGravity(5)
                    width = drawer.width - edgeSize
                }
                // Slides only when the drawer shows less than the target (left -300 < -280, or
                // 1080 > 1060) and its lock mode is 0.
                if (findDrawerWithGravity != null &&
                    (gravity3 && findDrawerWithGravity.left < width || !gravity3 && findDrawerWithGravity.left > width) &&
                    drawer.getLockMode(findDrawerWithGravity) == 0) {
                    val layoutParams = findDrawerWithGravity.layoutParams as CrossPromotionDrawerLayout.LayoutParams
                    drawerCloser.dragHelper.slideViewTo(findDrawerWithGravity, width, findDrawerWithGravity.top)
                    layoutParams.isPeeking = true
                    drawer.invalidate()
                    val otherDrawer = drawer.findDrawerWithGravity(if (gravity == 3) 5 else 3)
                    if (otherDrawer != null) {
                        drawer.closeDrawer(otherDrawer)
                    }
                    // touchCanceled makes the cancel event go out only once. The event is sent to
                    // every child and then recycled.
                    if (!drawer.touchCanceled) {
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0)
                        val length = drawer.childCount
                        for (index in 0 until length) {
                            drawer.getChildAt(index).dispatchTouchEvent(cancelEvent)
                        }
                        cancelEvent.recycle()
                        drawer.touchCanceled = true
                    }
                }
            }
            else -> FirebaseInstallations.c(target as FirebaseInstallations)
        }
    }
}
