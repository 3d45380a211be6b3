/*
 * Keeps launch and version records in a KeyValueStore: the constructor does all the writing, first
 * stamping the first launch time, then updating the current and previous version and logging a
 * VersionUpdate event on upgrades, and finally fixing the first installed version from those
 * values; getLaunchCount only reads.
 */
package app.launch;

import app.analytics.events.CustomEvent;
import app.analytics.events.EventLogger;
import app.analytics.events.EventParameter;
import com.zenrolio.foundation.android.BaseApplication;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import platform.PlatformSpecific;
import preferences.AppPreferences;
import preferences.KeyValueStore;

/**
 * Records the first launch time and the version history in {@link KeyValueStore} and reads the
 * number of application launches from it.
 */

public class AppLaunchTracker implements LaunchCounter {

    public final KeyValueStore settings;
    public final Clock clock;

    public AppLaunchTracker() {
        this(new AppPreferences(), new DefaultClock());
    }

    public AppLaunchTracker(KeyValueStore settings, Clock clock) {
        this.settings = settings;
        this.clock = clock;

        // Record the first launch time.
        if (settings.getLong("application.firstLaunchTime", 0) == 0) {
            settings.putLong("application.firstLaunchTime", System.currentTimeMillis());
        }

        // Version stuff.
        final BaseApplication application = BaseApplication.getInstance();
        final String currentVersion = application.getVersionName();
        final String storedVersion = settings.getStringWithDefault("application.version", null);
        // Also true on a fresh install, when no version is stored yet; currentVersion must not be
        // null or equals throws.
        if (!currentVersion.equals(storedVersion)) {
            settings.putString("application.version", currentVersion);
            settings.putString("application.prev_version", storedVersion);
            settings.putLong("application.upgradeDate", new Date().getTime());

            // Only a real upgrade is logged: a fresh install, with no earlier version, updates the
            // keys but dispatches no event.
            if (storedVersion != null && !storedVersion.isEmpty()) {
                final EventLogger logger = PlatformSpecific.getInstance().getLogger();
                final Locale locale = Locale.getDefault();
                final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", locale);
                final String context = dateFormat.format(new Date());
                logger.dispatch(new CustomEvent("VersionUpdate",
                        new EventParameter("type", currentVersion),
                        new EventParameter("context", context)
                ));
            }
        }

        // Must run after the version block, which has just written prev_version; on an upgrade
        // from an install without this key the earlier version is recorded, otherwise the current
        // one.
        if (!settings.contains("application.firstInstalledVersion")) {
            final String prevVersion = settings.getStringWithDefault("application.prev_version", null);
            if (prevVersion != null) {
                settings.putString("application.firstInstalledVersion", prevVersion);
            } else {
                settings.putString("application.firstInstalledVersion", BaseApplication.getInstance().getVersionName());
            }
        }
    }

    public static class DefaultClock implements Clock {
    }

    @Override
    public final int getLaunchCount() {
        // No code in this class writes launchCount.
        return settings.getInt(0, "application.launchCount");
    }
}
