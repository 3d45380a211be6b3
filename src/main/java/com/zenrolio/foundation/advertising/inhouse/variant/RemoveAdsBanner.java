package com.zenrolio.foundation.advertising.inhouse.variant;

import wrappers.BannerAdWrapper;

import app.promo.blackfriday.BannerViewFactory;

import app.purchase2.PurchaseManager;

import common.ForwardingClickListener;

import platform.PlatformSpecific;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zenrolio.foundation.advertising.inhouse.InHouseEvents;
import com.zenrolio.foundation.advertising.inhouse.view.InHouseUpgradeView;

/**
 * Banner offering ad removal. A tap opens the purchase screen with "removeAdsBanner" as its
 * argument and then logs a click event.
 */
public class RemoveAdsBanner extends InHouseAdVariant {
    private final BannerViewFactory inHouseConfiguration;

    public RemoveAdsBanner(@NonNull Activity activity, BannerViewFactory inHouseConfiguration, boolean isDarkTheme) {
        // Passes null as the second context, and InHouseAdVariant receives it unchanged.
        this(activity, null, inHouseConfiguration, isDarkTheme);
    }

    public RemoveAdsBanner(@NonNull Activity activity, Context getApplicationContext, BannerViewFactory inHouseConfiguration, boolean isDarkTheme) {
        super(activity, getApplicationContext, isDarkTheme);
        this.inHouseConfiguration = inHouseConfiguration;
    }

    @Override
    @NonNull
    public BannerAdWrapper createInHouseView(
            @NonNull final ViewGroup viewGroup,
            @NonNull final View.OnClickListener clickListener) {
        InHouseUpgradeView view = new InHouseUpgradeView(context, inHouseConfiguration.getUpgradeBannerConfiguration(), isDarkTheme);
        // The banner body and its button forward to the same listener, so either tap takes the
        // same click path.
        view.setOnClickListener(new ForwardingClickListener(clickListener));
        view.getButton().setOnClickListener(new ForwardingClickListener(clickListener));
        return view;
    }

    @Override
    public void onClick() {
        PurchaseManager.Companion.getInstance().configuration.openPurchaseScreen(activity, "removeAdsBanner");
        PlatformSpecific.getInstance().getLogger().dispatch(InHouseEvents.createRemoveAdsBannerClickEvent());
    }

    @Override
    public void onShow() {
        PlatformSpecific.getInstance().getLogger().dispatch(InHouseEvents.createRemoveAdsBannerDisplayEvent());
    }
}
