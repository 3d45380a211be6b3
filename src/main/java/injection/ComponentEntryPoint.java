package injection;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.zenrolio.timerplus.feature.notifications.batteryopt.BatteryOptProxyActivity;
import com.zenrolio.timerplus.feature.notifications.batteryopt.BatteryOptProxyActivity_GeneratedInjector;
import com.zenrolio.timerplus.feature.notifications.batteryopt.Hilt_BatteryOptProxyActivity;

/**
 * Injects an activity's fields from the application's component once its context is available.
 * Kind 0 is BatteryOptProxyActivity.
 */
public final class ComponentEntryPoint implements OnContextAvailableListener {
    public final Object activity;
    public final int kind;

    public ComponentEntryPoint(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (kind == 0) {
            Hilt_BatteryOptProxyActivity hilt = (Hilt_BatteryOptProxyActivity) activity;
            // The flag keeps injection to a single run, even if the context becomes available again.
            if (!hilt.injected) {
                hilt.injected = true;
                BatteryOptProxyActivity_GeneratedInjector injector = (BatteryOptProxyActivity_GeneratedInjector) hilt.generatedComponent();
                BatteryOptProxyActivity proxy = (BatteryOptProxyActivity) hilt;
                proxy.logger = injector.eventLogger();
                proxy.batteryOptController = injector.batteryOptManager();
            }
        }
    }
}
