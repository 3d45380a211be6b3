/*
 * Builds NotificationPromotionService in Robolectric and hands it a RemoteMessage whose bundle
 * holds both notification fields and data fields. It then queries WorkManager for jobs tagged with
 * NotificationWorker's class name. The test passes only if exactly one such job was enqueued.
 */
package com.zenrolio.marketing.service

import android.app.Application
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.google.firebase.messaging.RemoteMessage
import com.zenrolio.marketing.service.worker.NotificationWorker
import com.zenrolio.marketing.service.worker.WorkerTestApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A cloud message with a notification part and the open_link type becomes a NotificationWorker job. */
@RunWith(RobolectricTestRunner::class)
@Config(application = WorkerTestApplication::class)
class NotificationPromotionServiceTest {

    @Test
    fun openLinkMessageEnqueuesTheWorker() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Once a process (the sandbox is shared by the suite), as WorkManager allows.
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        // The "gcm.n." keys form the message's notification part as RemoteMessage reads it. "type"
        // and "click_link" arrive as plain data.
        val message = Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Timer tips")
            putString("gcm.n.body", "Five ways to time your workout")
            putString("type", "open_link")
            putString("click_link", "https://example.com/offer")
        }
        // create() runs the service's onCreate, and onMessageReceived is then called directly, as
        // the messaging library would call it.
        Robolectric.buildService(NotificationPromotionService::class.java).create().get()
            .onMessageReceived(RemoteMessage(message))

        // get() blocks on the query's future, so the count is read only once WorkManager has
        // answered.
        val jobs = WorkManager.getInstance(context).getWorkInfosByTag(NotificationWorker::class.java.name).get()
        assertEquals(1, jobs.size)
    }
}
