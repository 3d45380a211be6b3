/*
 * Shows an in-house banner that asks the user to upgrade, styled entirely from the promoted app's
 * upgrade banner resources. createView sets the same click listener on both the whole banner and
 * its upgrade button, so tapping either one leads to onClick. onClick opens the upgrade flow when
 * a configuration exists and always logs an upgrade click event. onShow marks the upgrade banner
 * as shown in the settings and logs an upgrade display event.
 */
package com.zenrolio.foundation.advertising.inhouse.variant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrolio.foundation.advertising.inhouse.InHouseApp;
import com.zenrolio.foundation.advertising.inhouse.InHouseEvents;
import com.zenrolio.foundation.advertising.inhouse.InHouseSettings;
import com.zenrolio.foundation.advertising.inhouse.R;

import inhouseconfig.InHouseConfiguration;

import analytics.AnalyticsFacade;

public class InHouseAdUpgradeVariant extends InHouseAdVariant {
    private final InHouseConfiguration inHouseConfiguration;

    public InHouseAdUpgradeVariant(Context context, InHouseApp inHouseApp, InHouseSettings inHouseSettings, InHouseConfiguration inHouseConfiguration) {
        super(context, inHouseApp, inHouseSettings);
        this.inHouseConfiguration = inHouseConfiguration;
    }

    @Override
    public View createView(ViewGroup viewGroup, View.OnClickListener onClickListener) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.in_house_upgrade_layout, viewGroup, false);
        inflate.setOnClickListener(onClickListener);
        // Background, icon and both text colours all come from appToPromote.upgradeBanner, so that
        // banner must be set on the app passed in.
        inflate.setBackgroundResource(this.appToPromote.upgradeBanner.backgroundColorResId);
        ((ImageView) inflate.findViewById(R.id.in_house_app_icon)).setImageResource(this.appToPromote.upgradeBanner.iconResId);
        ((TextView) inflate.findViewById(R.id.in_house_app_upgrade_text)).setTextColor(this.context.getResources().getColor(this.appToPromote.upgradeBanner.textColorResId));
        TextView textView = (TextView) inflate.findViewById(R.id.in_house_upgrade_button);
        textView.setOnClickListener(onClickListener);
        // The button text uses the same colour resource as the upgrade text above it.
        textView.setTextColor(this.context.getResources().getColor(this.appToPromote.upgradeBanner.textColorResId));
        textView.setBackgroundResource(this.appToPromote.upgradeBanner.upgradeBackgroundColorResId);
        return inflate;
    }

    @Override
    public void onClick() {
        InHouseConfiguration configuration = this.inHouseConfiguration;
        // With no configuration the upgrade flow is skipped, but the click event is logged anyway.
        if (configuration != null) {
            configuration.openUpgrade();
        }
        ((AnalyticsFacade) AnalyticsFacade.getInstance()).getLogger().logEvent(InHouseEvents.createUpgradeClickEvent());
    }

    @Override
    public void onShow() {
        // The shown flag is set before the display event is logged.
        this.inHouseSettings.setUpgradeBannerWasShown(true);
        ((AnalyticsFacade) AnalyticsFacade.getInstance()).getLogger().logEvent(InHouseEvents.createUpgradeDisplayEvent());
    }
}
