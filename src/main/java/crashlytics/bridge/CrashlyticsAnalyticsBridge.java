/*
 * Adapts one AnalyticsDeferredProxy to three Firebase Crashlytics callback interfaces: breadcrumb
 * source, analytics event logger and deferred provider handler. Each callback goes to a matching
 * static method on the proxy class, with the proxy as the first argument.
 */
package crashlytics.bridge;

import android.os.Bundle;

import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class CrashlyticsAnalyticsBridge implements BreadcrumbSource, AnalyticsEventLogger, Deferred.DeferredHandler {

  public final AnalyticsDeferredProxy analyticsProxy;

  public CrashlyticsAnalyticsBridge(
      AnalyticsDeferredProxy analyticsProxy
  ) {
    this.analyticsProxy = analyticsProxy;
  }

  @Override
  public void handle(Provider provider) {
    // The bridge keeps no state of its own, so all three callbacks act only through the same proxy
    // instance.
    AnalyticsDeferredProxy.a(analyticsProxy, provider);
  }

  @Override
  public void logEvent(String eventName, Bundle params) {
    AnalyticsDeferredProxy.b(analyticsProxy, eventName, params);
  }

  @Override
  public void registerBreadcrumbHandler(BreadcrumbHandler handler) {
    AnalyticsDeferredProxy.c(analyticsProxy, handler);
  }
}
