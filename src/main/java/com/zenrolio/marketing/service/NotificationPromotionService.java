/*
 * Receives Firebase Cloud Messaging messages and turns those that carry both a notification
 * payload and a supported "type" data value into a one-time WorkManager job for
 * NotificationWorker. The "type" value chooses the path: "default" and "open_link" are enqueued,
 * while "open_screen" and any other value return without scheduling anything. The worker gets
 * type, title and body as input Data, and link messages also pass their click link and image URL.
 * The companion sends a "CloudMessageClick" analytics event that carries a given type.
 */
package com.zenrolio.marketing.service;

import app.analytics.Analytics;
import app.analytics.events.CustomEvent;
import app.analytics.events.EventParameter;

import android.net.Uri;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.zenrolio.marketing.service.worker.NotificationWorker;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NotificationPromotionService extends FirebaseMessagingService {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        public static void logMessageClick(String type) {
            Analytics.INSTANCE.logEvent(new CustomEvent("CloudMessageClick", new EventParameter("type", type)));
        }

        public Companion(DefaultConstructorMarker marker) {
        }
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        Intrinsics.checkNotNullParameter(remoteMessage, "remoteMessage");
        super.onMessageReceived(remoteMessage);
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // Data-only messages have no notification payload, so they never reach the worker.
        if (notification == null) {
            return;
        }

        Data.Builder builder = new Data.Builder();
        // A message without a "type" key skips the whole block and schedules nothing.
        String str = remoteMessage.getData().get("type");
        if (str != null) {
            // The hash code picks a candidate type and the equals call confirms it, so a different
            // string with the same hash still returns early.
            int hashCode = str.hashCode();
            if (hashCode == -60698623) {
                if (str.equals("open_screen") && remoteMessage.getData().get("screen_name") != null) {
                    Companion.getClass();
                }
                // Screen-opening messages are not handed to the worker
                return;
            } else if (hashCode == 1544803905) {
                if (!str.equals("default")) {
                    return;
                }
            } else if (hashCode != 1546100943 || !str.equals("open_link")) {
                return;
            } else {
                // Only "open_link" adds click_link and image_name, and image_name is left out when
                // the notification has no image URL.
                builder.put("click_link", remoteMessage.getData().get("click_link"));
                Uri imageUrl = notification.getImageUrl();
                if (imageUrl != null) {
                    builder.put("image_name", imageUrl.toString());
                }
            }

            // Both enqueued types reach this point, so these three keys are always present in the
            // worker's input.
            builder.put("type", str);
            builder.put("body", notification.getBody());
            builder.put("title", notification.getTitle());

            // The CONNECTED constraint holds the job until a network is available, and the Data
            // built above is the job's only input.
            OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(NotificationWorker.class).setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()).setInputData(builder.build()).build();
            WorkManager workManager = WorkManager.getInstance(getApplicationContext());
            Intrinsics.checkNotNullExpressionValue(workManager, "getInstance(applicationContext)");
            workManager.enqueue(workRequest);
        }
    }
}
