/*
 * Builds a subscription View from a SubscriptionConfig, given a Context and the FrameLayout
 * container passed alongside it.
 */
package app.subscription;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionConfig;

public interface SubscriptionViewFactory {
   View createView(Context context, FrameLayout container, SubscriptionConfig config);
}
