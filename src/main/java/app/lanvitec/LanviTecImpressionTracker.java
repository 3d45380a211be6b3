/*
 * Logs one CrossPromotionAppDisplay event per app the first time any part of that app's row is on
 * screen. If the list is visible, the constructor posts a first check so it runs after layout.
 * onScrollChanged repeats the check while the list is shown. shownApps remembers each app already
 * logged, so scrolling back to it logs nothing.
 */
package app.lanvitec;

import app.format.locale.LocaleHelper;

import app.analytics.events.CustomEvent;
import app.analytics.events.EventLogger;
import app.analytics.events.EventParameter;

import drawer.AppInfo;

import app.locale.AppDescriptor;

import platform.PlatformSpecific;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import com.zenrolio.foundation.android.userinteraction.drawer.LanviTecDrawerPlusAppListView;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class LanviTecImpressionTracker implements ViewTreeObserver.OnScrollChangedListener {
    public final List<AppInfo> apps;
    public final LanviTecDrawerPlusAppListView listView;
    public final HashSet<AppInfo> shownApps = new HashSet<>();
    public final Rect visibleRect = new Rect();

    public LanviTecImpressionTracker(@NonNull LanviTecDrawerPlusAppListView lanviTecDrawerPlusAppListView, @NonNull List<AppInfo> list) {
        this.listView = lanviTecDrawerPlusAppListView;
        this.apps = list;
        if (lanviTecDrawerPlusAppListView.getVisibility() == View.VISIBLE) {
            lanviTecDrawerPlusAppListView.post(this::logVisibleApps);
        }
    }

    public final void logVisibleApps() {
        // Skips the loop once every app has been logged, for example 3 of 3. Equal AppInfo entries
        // count once in the set, so with duplicates in the list this check never closes.
        if (this.shownApps.size() != apps.size()) {
            for (int i = 0; i < apps.size(); i++) {
                AppInfo appInfo = apps.get(i);
                // List children are offset by one from apps, so child i+1 is apps[i]. The list
                // needs at least apps.size() + 1 children, or getChildAt returns null.
                // getGlobalVisibleRect is true when any part of the row is visible.
                if (!shownApps.contains(appInfo) && listView.getChildAt(i + 1).getGlobalVisibleRect(visibleRect)) {
                    shownApps.add(appInfo);
                    EventLogger logger = PlatformSpecific.getInstance().getLogger();
                    Context context = listView.getContext();
                    AppDescriptor descriptor = appInfo.descriptor;
                    LocaleHelper.getInstance();
                    // Resolve the app name with the US locale so the logged value is the same on every device
                    Configuration configuration = new Configuration(context.getResources().getConfiguration());
                    configuration.setLocale(Locale.US);
                    String appName = context.createConfigurationContext(configuration).getResources().getString(descriptor.nameResId);
                    // The name is looked up under Locale.US, so the same app yields the same
                    // parameter value whatever language the device uses.
                    logger.dispatch(new CustomEvent("CrossPromotionAppDisplay", new EventParameter("app", appName)));
                }
            }
        }
    }

    @Override
    public final void onScrollChanged() {
        if (this.listView.isShown()) {
            logVisibleApps();
        }
    }
}
