/*
 * Supplies one Android system service from the owning factory's context, chosen by a selector: 0
 * gives ActivityManager, 1 gives KeyguardManager and any other value gives AlarmManager. Each
 * branch asks ContextCompat.getSystemService and throws IllegalStateException naming the service
 * when the lookup returns null, so invoke never returns null.
 */
package app.notifications2;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.KeyguardManager;

import com.zenrolio.timerplus.feature.notifications.timer.TimerNotificationFactory;

import kotlin.jvm.functions.Function0;

public final class SystemServiceLookup implements Function0 {
    /**
     * Fixed at construction; values other than 0 and 1, such as 2 or -1, all reach the
     * AlarmManager branch.
     */
    public final int selector;
    public final TimerNotificationFactory owner;
    public SystemServiceLookup(TimerNotificationFactory owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                // The context is fetched from the owner on each invoke rather than stored, so the
                // owner must be able to supply one at call time.
                Object systemService = androidx.core.content.ContextCompat.getSystemService(owner.getContext(), ActivityManager.class);
                if (systemService == null) {
                    throw new IllegalStateException("The service ActivityManager could not be retrieved.");
                }
                return (ActivityManager) systemService;
            case 1:
                systemService = androidx.core.content.ContextCompat.getSystemService(owner.getContext(), KeyguardManager.class);
                if (systemService == null) {
                    throw new IllegalStateException("The service KeyguardManager could not be retrieved.");
                }
                return (KeyguardManager) systemService;
            default:
                systemService = androidx.core.content.ContextCompat.getSystemService(owner.getContext(), AlarmManager.class);
                if (systemService == null) {
                    throw new IllegalStateException("The service AlarmManager could not be retrieved.");
                }
                return (AlarmManager) systemService;
        }
    }
}
