/*
 * Builds the ad mediator configuration for an ad space and size class. It starts from the local
 * IAdConfiguration and, unless that result asks for explicit settings, overlays the settings that
 * the downloaded AdSettings finds for this device's segment. The segment is described by ad size,
 * locale language and country, lowercased store name, app id, and the device type and model
 * supplied by subclasses. Any failure on the download path falls back to the unmodified local
 * configuration.
 */
package com.zenrolio.foundation.advertising;

import com.zenrolio.foundation.advertising.configuration.AdMediatorConfiguration;
import com.zenrolio.foundation.advertising.configuration.AdSizeClass;
import com.zenrolio.foundation.advertising.settings.AdSegmentSettings;
import com.zenrolio.foundation.advertising.settings.AdSettings;
import com.zenrolio.foundation.advertising.settings.IAdConfiguration;
import com.zenrolio.foundation.advertising.settings.IAdConfigurator;
import com.zenrolio.foundation.advertising.settings.IAdSettingsDownloader;
import com.zenrolio.foundation.advertising.settings.SegmentCriterion;

import lib.shared.core.ads.AdSpace;
import lib.shared.core.app.info.RawApplicationInfo;
import lib.shared.core.logging.api.AppLog;
import lib.shared.core.logging.api.AppLogFactory;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class BaseAdConfigurator implements IAdConfigurator {

    private static final AppLog log = AppLogFactory.create("BaseAdConfigurator");

    private final RawApplicationInfo rawApplicationInfo;
    private final IAdSettingsDownloader adSettingsDownloader;
    private final IAdConfiguration adConfiguration;

    public BaseAdConfigurator(IAdConfiguration adConfiguration, IAdSettingsDownloader adSettingsDownloader, RawApplicationInfo rawApplicationInfo) {
        this.adConfiguration = adConfiguration;
        this.adSettingsDownloader = adSettingsDownloader;
        this.rawApplicationInfo = rawApplicationInfo;
    }

    /**
     * The map is rebuilt on each call, so it reflects the current default locale. Each key pairs
     * its value with a fixed integer, from 5000 for adsize down to 1 for devicetype and
     * devicemodel. This method runs inside the try block of getAdConfiguration, so an exception
     * here, such as a null store name reaching toLowerCase, ends with the local configuration
     * being returned.
     */
    private Map<String, SegmentCriterion> createSegmentCriteria(AdSizeClass adSizeClass) {
        Locale locale = Locale.getDefault();
        Map<String, SegmentCriterion> segmentCriteria = new HashMap<String, SegmentCriterion>();
        segmentCriteria.put("adsize", new SegmentCriterion(adSizeClass.getName(), 5000));
        segmentCriteria.put("language", new SegmentCriterion(locale.getLanguage(), 100));
        segmentCriteria.put("country", new SegmentCriterion(locale.getCountry(), 50));
        segmentCriteria.put("store", new SegmentCriterion(rawApplicationInfo.getStoreName().toLowerCase(), 1000));
        segmentCriteria.put("appid", new SegmentCriterion(rawApplicationInfo.getAppId(), 500));
        segmentCriteria.put("devicetype", new SegmentCriterion(getDeviceType(), 1));
        segmentCriteria.put("devicemodel", new SegmentCriterion(getDeviceModel(), 1));
        return segmentCriteria;
    }

    /**
     * Subclass hook whose result becomes the devicetype criterion value.
     */
    protected abstract String getDeviceType();

    /**
     * Subclass hook whose result becomes the devicemodel criterion value.
     */
    protected abstract String getDeviceModel();

    @Override
    public AdMediatorConfiguration getAdConfiguration(AdSpace adSpace, AdSizeClass adSizeClass) {
        // The local configuration is fetched first, and it is what every early return below hands
        // back.
        AdMediatorConfiguration adConfiguration = this.adConfiguration.getAdConfiguration(adSpace, adSizeClass);
        // An empty configuration is only logged; processing continues, and downloaded settings may
        // still be applied to it.
        if (adConfiguration.isEmpty()) {
            log.warn("No ad configurations found suitable for the space %s", adSpace);
        }
        // When explicit settings are requested, the downloader is never consulted.
        if (adConfiguration.useExplicitSettings()) {
            return adConfiguration;
        }
        try {
            AdSettings adSettings = adSettingsDownloader.getSettings();
            // No downloaded settings are available, so the local configuration is kept as is.
            if (adSettings == null)
                return adConfiguration;
            // Criteria are built only here, after the earlier exits, so they cost nothing when
            // explicit settings apply or when no settings exist.
            AdSegmentSettings adSegmentSettings = adSettings.findForSegment(createSegmentCriteria(adSizeClass));
            if (adSegmentSettings == null)
                return adConfiguration;
            return adConfiguration.applySettings(adSegmentSettings);
        } catch (Exception e) {
            log.error("Failed to get latest ad configuration", e);
            return adConfiguration;
        }
    }

    @Override
    public void updateSettings() {
        // Asks the downloader to refresh and reports nothing back. getAdConfiguration reads
        // settings separately through getSettings.
        adSettingsDownloader.tryDownloadLatest();
    }
}
