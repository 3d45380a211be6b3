/*
 * Runs NotificationWorker's doWork directly, with hand-built WorkerParameters and without
 * WorkManager scheduling it. The notifications it posts are read back from the NotificationManager
 * shadow. A message with a title must be posted on the "marketing" channel and return success. A
 * message without a title must post nothing and return failure.
 */
package com.zenrolio.marketing.service.worker

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.zenrolio.foundation.android.BaseApplication
import java.util.UUID
import java.util.concurrent.Executors

/** The worker posts through the running BaseApplication, as the app's own application is one. */
class WorkerTestApplication : BaseApplication()

@RunWith(RobolectricTestRunner::class)
@Config(application = WorkerTestApplication::class)
class NotificationWorkerTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * One single-thread executor serves as both the background executor and the task executor.
     * Dispatchers.Unconfined is the worker's coroutine context, and the tag list and runtime
     * extras are empty.
     */
    private fun worker(input: Data): NotificationWorker {
        val executor = Executors.newSingleThreadExecutor()
        val params = WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0,
            executor, Dispatchers.Unconfined, WorkManagerTaskExecutor(executor), androidx.work.DefaultWorkerFactory,
            object : ProgressUpdater {
                override fun updateProgress(context: Context, id: UUID, data: Data): ListenableFuture<Void> = throw UnsupportedOperationException()
            },
            object : ForegroundUpdater {
                override fun setForegroundAsync(context: Context, id: UUID, foregroundInfo: ForegroundInfo): ListenableFuture<Void> = throw UnsupportedOperationException()
            },
        )
        return NotificationWorker(context, params)
    }

    @Test
    fun aDefaultMessageIsPostedOnTheMarketingChannel() {
        val input = Data.Builder().putString("type", "default").putString("body", "Try the new timers").putString("title", "News").build()

        // runBlocking calls the suspending doWork on the test thread, so the notification is
        // posted before the asserts run.
        val result = runBlocking { worker(input).doWork() }

        assertEquals(ListenableWorker.Result.success(), result)
        val manager = context.getSystemService(NotificationManager::class.java)
        // single() also checks that exactly one notification was posted.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("marketing", posted.channelId)
        assertEquals("News", shadowOf(posted).contentTitle)
    }

    @Test
    fun aMessageWithoutTitleFails() {
        // Only the title is left out; the type and body match a message that would otherwise be
        // posted.
        val input = Data.Builder().putString("type", "default").putString("body", "x").build()
        assertEquals(ListenableWorker.Result.failure(), runBlocking { worker(input).doWork() })
        assertTrue(shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }
}
