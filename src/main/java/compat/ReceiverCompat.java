/*
 * Static wrappers for receiver registration and foreground service start. registerReceiverCompat
 * chooses between two Context.registerReceiver overloads from its flag bits.
 */
package compat;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

public abstract class ReceiverCompat {
    public static Intent registerReceiverCompat(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, String str, Handler handler, int i) {
        // If bit 4 of i is set and str is null, the permission comes from ContextServices and the
        // four-argument overload is used without flags; otherwise str is passed with only bit 1 of
        // i kept. For example i = 5 with str null takes the first path, and i = 5 with a
        // permission string passes flags 1.
        return ((i & 4) == 0 || str != null) ? context.registerReceiver(broadcastReceiver, intentFilter, str, handler, i & 1) : context.registerReceiver(broadcastReceiver, intentFilter, ContextServices.obtainAndCheckReceiverPermission(context), handler);
    }

    public static ComponentName startForegroundServiceCompat(Context context, Intent intent) {
        return context.startForegroundService(intent);
    }
}
