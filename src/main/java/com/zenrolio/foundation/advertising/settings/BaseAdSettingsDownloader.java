/*
 * Holds the in-memory ad settings shared by concrete downloaders, backed by a component cache that
 * keeps the raw settings text and the last check time. getSettings lazily rebuilds the settings
 * from the cached text through the subclass's parseAdSettings. It discards them when their version
 * is not ADS_VERSION. tryDownloadLatest lets the subclass's downloadLatest run at most once an
 * hour. saveJsonSettings accepts settings text directly under the same version rule.
 */
package com.zenrolio.foundation.advertising.settings;

import platform.common.core.settings.ComponentCache;
import platform.common.core.time.DateTimeFactory;
import platform.common.core.time.TimeStamp;
import platform.common.core.utils.logging.Logger;
import platform.common.core.json.JsonParser;

public abstract class BaseAdSettingsDownloader implements IAdSettingsDownloader
{
    public static final String ADS_VERSION = "6";

    protected static final String AD_SETTINGS = "AdSettings";
    protected static final String AD_SETTINGS_CHECK_TIME = "AdSettingsCheckTime";

    /**
     * Static, so the hourly limit is shared by every downloader instance in the process.
     */
    private static TimeStamp lastDownloadTime;

    protected final ComponentCache applicationSettings;
    private final DateTimeFactory dateTimeFactory;
    private Logger log;
    protected AdSettings adSettings;

    protected BaseAdSettingsDownloader(ComponentCache applicationSettings, DateTimeFactory dateTimeFactory, Logger log)
    {
        this.applicationSettings = applicationSettings;
        this.dateTimeFactory = dateTimeFactory;
        this.log = log;
    }

    @Override
    public final AdSettings getSettings()
    {
        // Loads from the cache only while nothing is held; later changes come from saving new
        // settings or from eliminateSettings.
        if (adSettings == null)
        {
            AdSettings settings = loadCachedSettings();
            if (settings != null)
            {
                if (settings.getVersion().equals(ADS_VERSION))
                {
                    adSettings = settings;
                }
                else
                {
                    // An outdated cached copy is erased so it is not parsed again on the next
                    // call, and null is returned.
                    eliminateSettings();
                }
            }
        }

        return adSettings;
    }

    protected void eliminateSettings()
    {
        applicationSettings.putString(AD_SETTINGS, null);
        // A check time of 0 makes the next download send lastChecked 0.
        applicationSettings.putLong(AD_SETTINGS_CHECK_TIME, 0);
        adSettings = null;
    }

    protected AdSettings loadCachedSettings()
    {
        try
        {
            String adSettingsStr = applicationSettings.getString(AD_SETTINGS);
            if (adSettingsStr == null)
            {
                log.verbose("Ad Settings in Preferences is null");
                return null;
            }

            log.debug("Ad Settings in Preferences: %s", adSettingsStr);
            AdSettings settings = parseAdSettings(adSettingsStr);
            return settings;
        }
        catch (Exception e)
        {
            log.error("Error loading cached settings.", e);
            // Cached text that cannot be parsed is erased so the same error does not repeat on
            // every call.
            eliminateSettings();
        }

        return null;
    }

    /**
     * Only text whose first non-blank character is an opening brace goes to the JSON overload of
     * AdSettingsParser; anything else yields null.
     */
    protected AdSettings parseJsonAdSettings(JsonParser jsonParser, String adSettingsStr)
    {
        // Legacy XML settings are ignored; only JSON is parsed.
        if (!adSettingsStr.trim().startsWith("{"))
        {
            log.verbose("Ignoring old style XML settings.");
            return null;
        }

        return AdSettingsParser.parseAdSettings(jsonParser.parse(adSettingsStr));
    }

    protected abstract AdSettings parseAdSettings(String jsonContent);

    protected abstract void downloadLatest();

    public void saveJsonSettings(String jsonContent)
    {
        try
        {
            // Loads or clears the cached copy first, as the download task does before it fetches.
            getSettings();

            AdSettings jsonSettings = null;

            try
            {
                jsonSettings = parseAdSettings(jsonContent);
            }
            catch (Exception ex)
            {
                log.error("Error parsing ad settings", ex);
                // A parse failure leaves the cache and the in-memory settings as they were.
                return;
            }

            // Check if downloaded settings are for the current version
            if (jsonSettings.getVersion().equals(ADS_VERSION))
            {
                applicationSettings.putString(AD_SETTINGS, jsonContent);
                applicationSettings.putLong(AD_SETTINGS_CHECK_TIME, System.currentTimeMillis());
                adSettings = jsonSettings;
            }
            else
            {
                log.warn("Downloaded ad settings are out-of-date.   Resetting ads info.");
                eliminateSettings();
            }
        }
        catch (Exception ex)
        {
            log.error("Failed to read latest settings.", ex);
        }
    }

    @Override
    public final void tryDownloadLatest()
    {
        // Proceeds when no download has started yet or the last one started more than an hour ago.
        // With the last at 10:00, a call at 10:30 gives 09:30, which is not later, so it is
        // skipped; a call at 11:01 gives 10:01 and proceeds.
        if (lastDownloadTime == null || dateTimeFactory.now().plusMillis(-1 * 1000 * 60 * 60).compareTo(lastDownloadTime) > 0)
        {
            // Recorded before downloading, so a failed download also waits the full hour before
            // another attempt.
            lastDownloadTime = dateTimeFactory.now();
            downloadLatest();
        }
    }
}
