/*
 * Static wrappers over Android system-service and drawing APIs. They look up and create one
 * notification channel with a fixed id, build an audio focus request and request focus, make
 * one-shot vibration effects, register an exported broadcast receiver, and clip a rectangle out of
 * a canvas.
 */
package app.compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.VibrationEffect;

public abstract class SystemServiceCompat {
    public static NotificationChannel getNotificationChannel(NotificationManager notificationManager) {
        // The id is the same as the one used in createNotificationChannel, so once that channel is
        // registered this lookup finds it. Before that it returns null.
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createNotificationChannel(String name) {
        // Importance 4 is NotificationManager.IMPORTANCE_HIGH, which allows the channel's
        // notifications to make sound and appear as heads-up.
        return new NotificationChannel("com.google.android.gms.availability", name, 4);
    }

    public static AudioFocusRequest.Builder createAudioFocusRequestBuilder() {
        // 3 is AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK, which asks for short-lived focus
        // while other audio may keep playing at a lower volume.
        return new AudioFocusRequest.Builder(3);
    }

    public static VibrationEffect createDefaultVibration() {
        // A 30 ms pulse at amplitude 90, on the 1 to 255 amplitude scale.
        return VibrationEffect.createOneShot(30L, 90);
    }

    public static VibrationEffect createOneShotVibration(int amplitude, long milliseconds) {
        // Takes the amplitude first but passes the duration first, because that is the argument
        // order createOneShot expects.
        return VibrationEffect.createOneShot(milliseconds, amplitude);
    }

    public static void registerExportedReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // Flag 2 is Context.RECEIVER_EXPORTED, so broadcasts from other apps can reach this
        // receiver.
        context.registerReceiver(broadcastReceiver, intentFilter, 2);
    }

    public static void clipOutRect(Canvas canvas, RectF rectF) {
        canvas.clipOutRect(rectF);
    }

    public static void requestAudioFocus(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        audioManager.requestAudioFocus(audioFocusRequest);
    }
}
