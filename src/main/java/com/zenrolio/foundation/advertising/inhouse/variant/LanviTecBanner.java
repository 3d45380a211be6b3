package com.zenrolio.foundation.advertising.inhouse.variant;

import wrappers.BannerAdWrapper;

import common.AppStoreHelper;
import common.ForwardingClickListener;

import app.purchase2.GooglePlayStoreIntent;

import events.AppEvents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.support.SharedHelpers;

import app.analytics.events.EventLogger;

import platform.PlatformSpecific;

import app.format.locale.LocaleHelper;

import com.zenrolio.foundation.advertising.inhouse.LanviTecBannerApp;
import com.zenrolio.foundation.advertising.inhouse.InHouseEvents;
import com.zenrolio.foundation.advertising.inhouse.R;
import com.google.android.material.button.MaterialButton;

import java.util.Locale;

/**
 * Banner promoting another app. A tap opens that app's store page and logs a click event, and
 * showing the banner logs a display event. Both events are keyed by the app name.
 */
public class LanviTecBanner extends InHouseAdVariant {
    private static final String CAMPAIGN_NAME = "LanviTecBanner";
    private final LanviTecBannerApp appToPromote;

    /**
     * Passes null as the second context, and InHouseAdVariant receives it unchanged.
     */
    public LanviTecBanner(@NonNull Activity activity, LanviTecBannerApp appToPromote, boolean isDarkTheme) {
        this(activity, null, appToPromote, isDarkTheme);
    }

    public LanviTecBanner(@NonNull Activity activity, Context getApplicationContext, LanviTecBannerApp appToPromote, boolean isDarkTheme) {
        super(activity, getApplicationContext, isDarkTheme);
        this.appToPromote = appToPromote;
    }

    @Override
    @NonNull
    public BannerAdWrapper createInHouseView(@NonNull final ViewGroup viewGroup, @NonNull final View.OnClickListener clickListener) {
        return new LanviTecBannerInHouseView(viewGroup, clickListener, isDarkTheme);
    }

    @Override
    public void onClick() {
        AppEvents.notifyGoToAppStore();

        // Open the promoted app's store page.
        String packageName = AppStoreHelper.resolveStorePackage(activity);
        // The target package comes from appToPromote. packageName is the store resolved for this
        // device, and CAMPAIGN_NAME is passed as the campaign.
        Intent intent = GooglePlayStoreIntent.INSTANCE.createIntent(activity, appToPromote.zenrolioApp.packageName, packageName, CAMPAIGN_NAME);
        // Asks for the store screen to start in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SharedHelpers.startActivitySafely(activity, intent);

        // Dispatch the in-house ad event.
        EventLogger logger = PlatformSpecific.getInstance().getLogger();
        LocaleHelper.getInstance();
        // The app name is logged in English.
        Configuration configuration = new Configuration(activity.getResources().getConfiguration());
        configuration.setLocale(Locale.US);
        logger.dispatch(InHouseEvents.createPromoBannerClickEvent(activity.createConfigurationContext(configuration)
                .getResources().getString(appToPromote.zenrolioApp.appNameResId)));
    }

    @Override
    public void onShow() {
        // Dispatch the in-house ad display event.
        EventLogger logger = PlatformSpecific.getInstance().getLogger();
        LocaleHelper.getInstance();
        // The app name is logged in English.
        Configuration configuration = new Configuration(activity.getResources().getConfiguration());
        configuration.setLocale(Locale.US);
        logger.dispatch(InHouseEvents.createPromoBannerDisplayEvent(activity.createConfigurationContext(configuration)
                .getResources().getString(appToPromote.zenrolioApp.appNameResId)));
    }

    /**
     * Wraps the inflated banner layout. The same click listener handles taps on the whole banner
     * and on the install button.
     */
    public class LanviTecBannerInHouseView implements BannerAdWrapper {
        private final View view;
        private final TextView description;
        private final TextView title;
        private final MaterialButton installButton;

        public LanviTecBannerInHouseView(ViewGroup inHouseContainer, final View.OnClickListener clickListener, boolean isDarkTheme) {
            LayoutInflater inflater = LayoutInflater.from(LanviTecBanner.this.context);
            // attachToRoot is false, so the container only supplies layout params and the caller
            // adds getView() itself.
            view = inflater.inflate(R.layout.in_house_banner_layout, inHouseContainer, false);
            view.setOnClickListener(new ForwardingClickListener(clickListener));
            ((ImageView)view.findViewById(R.id.in_house_icon)).setImageResource(appToPromote.iconResId);
            title = view.findViewById(R.id.in_house_title);
            title.setText(appToPromote.titleResId);
            description = view.findViewById(R.id.in_house_description);
            description.setText(appToPromote.descriptionResId);
            installButton = view.findViewById(R.id.in_house_install_button);
            installButton.setOnClickListener(new ForwardingClickListener(clickListener));

            setColors(isDarkTheme);
        }

        /**
         * Both branches set every themed color, so a later setDarkTheme call fully replaces the
         * previous palette.
         */
        private void setColors(boolean isDarkTheme) {
            if (isDarkTheme){
                view.setBackgroundResource(R.color.in_house_banner_background_dark);
                installButton.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.in_house_banner_button_bg_dark)));
                installButton.setTextColor(context.getResources().getColor(R.color.in_house_banner_button_text_dark));
                title.setTextColor(context.getResources().getColor(R.color.redist_text_primary_dark));
                description.setTextColor(context.getResources().getColor(R.color.redist_text_secondary_dark));
            } else {
                view.setBackgroundResource(R.color.in_house_banner_background);
                installButton.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.in_house_banner_button_bg)));
                installButton.setTextColor(context.getResources().getColor(R.color.in_house_banner_button_text));
                title.setTextColor(context.getResources().getColor(R.color.redist_text_primary_light));
                description.setTextColor(context.getResources().getColor(R.color.redist_text_secondary_light));
            }
        }

        @NonNull
        @Override
        public View getView() {
            return view;
        }

        @Override
        public void setDarkTheme(boolean isDarkTheme) {
            setColors(isDarkTheme);
        }
    }
}
