package com.zenrolio.foundation.advertising.inhouse.variant;

import wrappers.BannerAdWrapper;

import app.promo.blackfriday.BannerViewFactory;
import app.promo.blackfriday.BannerLayout;
import config.StopwatchFragment;

import app.purchase2.PurchaseManager;

import common.ForwardingClickListener;

import platform.PlatformSpecific;

import content.FontLoader;

import font.FontWeight;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.TypefaceCompat;

import com.zenrolio.foundation.advertising.inhouse.InHouseEvents;
import com.zenrolio.foundation.advertising.inhouse.R;

/**
 * Banner offering a subscription. Its icons, text, text color and background come from the
 * BannerLayout the factory returns.
 */
public class SubscriptionBanner extends InHouseAdVariant {
    @NonNull
    private final BannerViewFactory inHouseConfiguration;

    public SubscriptionBanner(@NonNull Activity activity, @NonNull BannerViewFactory inHouseConfiguration, boolean isDarkTheme) {
        this(activity, null, inHouseConfiguration, isDarkTheme);
    }

    public SubscriptionBanner(@NonNull Activity activity, Context getApplicationContext, @NonNull BannerViewFactory inHouseConfiguration, boolean isDarkTheme) {
        super(activity, getApplicationContext, isDarkTheme);
        this.inHouseConfiguration = inHouseConfiguration;
    }

    @Override
    @NonNull
    public BannerAdWrapper createInHouseView(@NonNull final ViewGroup viewGroup, @NonNull final View.OnClickListener clickListener) {
        // The layout is fetched on every createInHouseView call, so each new view reflects the
        // factory's current configuration.
        BannerLayout configuration = inHouseConfiguration.getSubscriptionBannerConfiguration();
        return new SubscriptionBannerInHouseView(viewGroup, clickListener, isDarkTheme, configuration);
    }

    @Override
    public void onClick() {
        PurchaseManager.Companion.getInstance().configuration.openSubscriptionScreen(activity, "SubscriptionBanner");
        PlatformSpecific.getInstance().getLogger().dispatch(InHouseEvents.createSubscribeBannerClickEvent());
    }

    @Override
    public void onShow() {
        PlatformSpecific.getInstance().getLogger().dispatch(InHouseEvents.createSubscribeBannerDisplayEvent());
    }

    public class SubscriptionBannerInHouseView implements BannerAdWrapper {

        private final View rootView;
        private final BannerLayout configuration;

        public SubscriptionBannerInHouseView(ViewGroup inHouseContainer, final View.OnClickListener clickListener, boolean isDarkTheme, BannerLayout configuration) {
            LayoutInflater inflater = LayoutInflater.from(SubscriptionBanner.this.context);

            this.configuration = configuration;
            rootView = inflater.inflate(R.layout.in_house_subscription_layout, inHouseContainer, false);
            rootView.setOnClickListener(new ForwardingClickListener(clickListener));

            ((ImageView) rootView.findViewById(R.id.icon)).setImageResource(getIconResId(configuration.bannerType));
            ((ImageView) rootView.findViewById(R.id.icon_big)).setImageResource(getBigIconResId(configuration.bannerType));

            TextView textView = rootView.findViewById(R.id.text);
            textView.setText(configuration.span);
            // offset is used as a color resource id and resolved against the banner's context
            // field.
            textView.setTextColor(context.getResources().getColor(configuration.offset));

            // From here on this local shadows the context field, and it refers to the same object.
            Context context = SubscriptionBanner.this.context;
            textView.setTypeface(TypefaceCompat.create(context, Typeface.DEFAULT, FontWeight.MEDIUM.value, false));

            setColors(isDarkTheme);
        }

        /**
         * DIAMOND and SHINE reuse the star and crown background images. Only the small icon has
         * its own drawable for every type.
         */
        private int getBigIconResId(@NonNull StopwatchFragment bannerType) {
            switch (bannerType) {
                case STAR:
                    return R.drawable.subscription_banner_background_image_star;
                case CROWN:
                    return R.drawable.subscription_banner_background_image_crown;
                case DIAMOND:
                    return R.drawable.subscription_banner_background_image_star;
                case SHINE:
                    return R.drawable.subscription_banner_background_image_crown;
            }

            // Java requires a return after an enum switch with no default, so any unlisted
            // constant gets the star image.
            return R.drawable.subscription_banner_background_image_star;
        }

        private int getIconResId(@NonNull StopwatchFragment bannerType) {
            switch (bannerType) {
                case STAR:
                    return R.drawable.ic_subscription_banner_star;
                case CROWN:
                    return R.drawable.ic_subscription_banner_crown;
                case DIAMOND:
                    return R.drawable.ic_subscription_banner_diamond;
                case SHINE:
                    return R.drawable.ic_subscription_banner_shine;
            }

            // Any unlisted constant gets the star icon.
            return R.drawable.ic_subscription_banner_star;
        }

        /**
         * Builds the background from a context whose night mode follows isDarkTheme rather than
         * the system setting.
         */
        private void setColors(boolean isDarkTheme) {
            Configuration config = new Configuration(context.getResources().getConfiguration());
            // Only the night bits are replaced, and the UI mode type bits are kept. For example,
            // asking for NIGHT_YES on a configuration holding NIGHT_NO clears the old bits first,
            // so both flags never coexist.
            config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) |
                    (isDarkTheme ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);

            // The derived context is used only for the background, and the field keeps its
            // original configuration.
            Context context = SubscriptionBanner.this.context.createConfigurationContext(config);

            rootView.setBackground(FontLoader.loadBackground(context, configuration.position));
        }

        @NonNull
        @Override
        public View getView() {
            return rootView;
        }

        @Override
        public void setDarkTheme(boolean isDarkTheme) {
            setColors(isDarkTheme);
        }
    }
}
