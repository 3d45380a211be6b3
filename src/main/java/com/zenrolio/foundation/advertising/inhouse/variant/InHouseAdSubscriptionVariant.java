/*
 * Shows an in-house banner that offers removing ads. It has no promoted app or settings, so it
 * passes null for both to the superclass. Both the remove-ads button and the surrounding container
 * report to the same listener. A click opens the subscription screen when a configuration was
 * supplied and always logs an upgrade click event. Showing the banner records nothing.
 */
package com.zenrolio.foundation.advertising.inhouse.variant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrolio.foundation.advertising.inhouse.InHouseEvents;
import com.zenrolio.foundation.advertising.inhouse.R;

import inhouseconfig.InHouseConfiguration;

import analytics.AnalyticsFacade;

public class InHouseAdSubscriptionVariant extends InHouseAdVariant {
    private final InHouseConfiguration inHouseConfiguration;

    public InHouseAdSubscriptionVariant(Context context, InHouseConfiguration inHouseConfiguration) {
        super(context, null, null);
        this.inHouseConfiguration = inHouseConfiguration;
    }

    @Override
    public View createView(ViewGroup viewGroup, View.OnClickListener onClickListener) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.in_house_subscription_layout, viewGroup, false);
        inflate.findViewById(R.id.in_house_remove_ads_button).setOnClickListener(onClickListener);
        inflate.findViewById(R.id.click_container).setOnClickListener(onClickListener);
        return inflate;
    }

    @Override
    public void onClick() {
        InHouseConfiguration configuration = this.inHouseConfiguration;
        // A null configuration skips opening the screen, but the click is still logged.
        if (configuration != null) {
            configuration.openSubscription();
        }
        ((AnalyticsFacade) AnalyticsFacade.getInstance()).getLogger().logEvent(InHouseEvents.createUpgradeClickEvent());
    }

    @Override
    public void onShow() {
    }
}
