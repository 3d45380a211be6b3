/*
 * Builds the analytics events for in-house banners, one display and one click event for each
 * banner kind. The event names are fixed strings that differ from the method names; for example,
 * the Black Friday methods emit DiscountBannerShow and DiscountBannerClick. Only the promo events
 * carry a parameter, app, which holds the promoted app passed in.
 */
package com.zenrolio.foundation.advertising.inhouse;

import androidx.annotation.NonNull;

import app.analytics.events.Event;
import app.analytics.events.EventParameter;
import app.analytics.events.SimpleEvent;

public class InHouseEvents {

    public static Event createBlackFridayBannerClickEvent() {
        return new SimpleEvent("DiscountBannerClick");
    }

    public static Event createBlackFridayBannerDisplayEvent() {
        return new SimpleEvent("DiscountBannerShow");
    }

    public static Event createPromoBannerClickEvent(@NonNull String promo) {
        return new SimpleEvent("LanviTecBannerClick", new EventParameter("app", promo));
    }

    public static Event createPromoBannerDisplayEvent(@NonNull String promo) {
        return new SimpleEvent("LanviTecBannerDisplay", new EventParameter("app", promo));
    }

    public static Event createRemoveAdsBannerClickEvent() {
        return new SimpleEvent("RemoveAdsBannerClick");
    }

    public static Event createRemoveAdsBannerDisplayEvent() {
        return new SimpleEvent("RemoveAdsBannerDisplay");
    }

    public static Event createSubscribeBannerClickEvent() {
        return new SimpleEvent("SubscriptionBannerClick");
    }

    public static Event createSubscribeBannerDisplayEvent() {
        return new SimpleEvent("SubscriptionBannerDisplay");
    }
}
