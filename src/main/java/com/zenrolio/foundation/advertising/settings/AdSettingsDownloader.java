/*
 * Fetches ad settings over HTTP on a background task and stores them in the component cache when
 * they belong to the current ads version. It tries the primary URL remembered from the last
 * accepted settings, or a built-in default. It falls back to a backup URL when the primary
 * download fails or its content cannot be parsed. A null download body is treated as unchanged
 * since the last check time and ends the task without touching the cache. Accepted settings
 * replace the in-memory copy held by the base class; a version mismatch clears the cache instead.
 */
package com.zenrolio.foundation.advertising.settings;

import platform.common.core.settings.ComponentCache;
import platform.common.core.time.DateTimeFactory;
import platform.common.core.utils.logging.Logger;
import platform.common.core.utils.logging.LoggerFactory;
import platform.common.core.http.DownloadException;
import platform.common.core.http.HttpDownloader;
import platform.common.core.tasks.TaskFactory;
import platform.common.core.tasks.TaskFunction;
import platform.common.core.xml.XmlParserFactory;

public class AdSettingsDownloader extends BaseAdSettingsDownloader
{
    /**
     * Used for both the primary and the backup request.
     */
    public static final int TIMEOUT_MILLIS = 10000;

    private static final Logger log = LoggerFactory.getLogger("AdSettingsDownloader");

    private static final String AD_SETTINGS_URL = "http://apps.vendor.example/app-support/ads/v6/settings.xml";
    private static final String BACKUP_AD_SETTINGS_URL = "http://apps2.vendor.example/app-support/ads/v6/settings.xml";

    /**
     * Cache key for the primary URL taken from the last accepted settings; eliminateSettings
     * clears it so the default URL is used again.
     */
    private static final String AD_SETTINGS_PRIMARY_URL = "AdSettingsPrimaryUrl";

    private final HttpDownloader httpDownloader;
    protected final TaskFactory taskFactory;
    private final XmlParserFactory xmlPullParserFactory;

    public AdSettingsDownloader(TaskFactory taskFactory,
                                ComponentCache applicationSettings,
                                DateTimeFactory dateTimeFactory,
                                HttpDownloader httpDownloader,
                                XmlParserFactory xmlPullParserFactory)
    {
        super(applicationSettings, dateTimeFactory, log);
        this.httpDownloader = httpDownloader;
        this.taskFactory = taskFactory;
        this.xmlPullParserFactory = xmlPullParserFactory;
    }

    @Override
    protected void downloadLatest()
    {
        // Runs on the task started at the end of downloadLatest, so the caller returns before any
        // network access happens.
        class DownloadAdSettingsTaskFunc implements TaskFunction
        {
            public void run()
            {
                // Only feeds the error message in the outer catch.
                boolean primaryParseFailed = false;
                try
                {
                    // Parsing code could fail with unanticipated exceptions
                    getSettings();

                    // Last accepted check time, or 0 when none, passed with each request; the
                    // returned body is then judged through PageResult.isUnchanged.
                    long lastChecked = applicationSettings.getLong(AD_SETTINGS_CHECK_TIME, 0);

                    PageResult pageContent = null;
                    AdSettings primarySettings = null;
                    String primaryUrl = applicationSettings.getString(AD_SETTINGS_PRIMARY_URL);
                    // A stored value wins over the default; it comes from the primaryUrl attribute
                    // of earlier accepted settings and is null when that attribute was absent.
                    if (primaryUrl == null) primaryUrl = AD_SETTINGS_URL;

                    pageContent = getPageContent(primaryUrl, TIMEOUT_MILLIS, lastChecked);
                    // An unchanged primary result skips parsing and the backup, and ends at the
                    // unchanged check below.
                    if (pageContent != null && !pageContent.isUnchanged())
                    {
                        try
                        {
                            primarySettings = parseAdSettings(pageContent.getValue());
                        }
                        catch (Exception ex)
                        {
                            // Clearing pageContent sends the task to the backup URL, just as a
                            // failed download does.
                            pageContent = null;
                            primaryParseFailed = true;
                        }
                    }

                    if (pageContent == null)
                    {
                        // The backup is fetched with the same lastChecked; its content is parsed
                        // only further down, where a parse failure reaches the outer catch.
                        pageContent = getPageContent(BACKUP_AD_SETTINGS_URL, TIMEOUT_MILLIS, lastChecked);
                    }

                    if (pageContent == null)
                    {
                        // Failed to download or parse settings from primary or backup download locations
                        return;
                    }
                    else if (pageContent.isUnchanged())
                    {
                        log.info("Ad settings have not been changed");
                        return;
                    }

                    log.info("Loading updated ad settings");
                    String jsonContent = pageContent.getValue();
                    // Reuses the primary parse when it succeeded, so the same text is not parsed
                    // twice.
                    AdSettings adSettings = primarySettings != null ? primarySettings : parseAdSettings(jsonContent);

                    // Check if downloaded settings are for the current version
                    if (adSettings.getVersion().equals(ADS_VERSION))
                    {
                        // Stores the raw text, not the parsed object, so loadCachedSettings can
                        // rebuild the settings later through parseAdSettings.
                        applicationSettings.putString(AD_SETTINGS, jsonContent);
                        applicationSettings.putString(AD_SETTINGS_PRIMARY_URL, adSettings.getPrimaryUrl());
                        // Wall-clock time; the next download sends it as its lastChecked value.
                        applicationSettings.putLong(AD_SETTINGS_CHECK_TIME, System.currentTimeMillis());
                        // Set last, so the in-memory copy changes only after the cache has been
                        // written.
                        AdSettingsDownloader.this.adSettings = adSettings;
                    }
                    else
                    {
                        log.warn("Downloaded ad settings are out-of-date.   Resetting ads info.");
                        // Clears the cached text, the check time and the primary URL, so the next
                        // run uses the default URL with lastChecked 0.
                        eliminateSettings();
                    }
                }
                catch (Exception ex)
                {
                    log.error("Failed to read latest settings." + (primaryParseFailed ? "  (failed to parse primary settings)" : ""), ex);
                }
            }
        }

        taskFactory.startTask(new DownloadAdSettingsTaskFunc(), null, "DownloadLatestAdSettings");
    }

    @Override
    protected void eliminateSettings()
    {
        super.eliminateSettings();
        applicationSettings.putString(AD_SETTINGS_PRIMARY_URL, null);
    }

    @Override
    protected AdSettings parseAdSettings(String jsonContent)
    {
        // The text is read as XML and handed to the XML overload of AdSettingsParser.
        return AdSettingsParser.parseAdSettings(xmlPullParserFactory.createReader(jsonContent).readRoot());
    }

    /**
     * Returns null on a DownloadException, a PageResult with a null value when the downloader
     * returns null, and a PageResult holding the body otherwise; other exceptions reach the task's
     * catch.
     */
    private PageResult getPageContent(String url, int timeout, long lastChecked)
    {
        try
        {
            String value = httpDownloader.download(url, timeout, lastChecked);
            return new PageResult(value);
        }
        catch (DownloadException e)
        {
            log.failure("Failed to load doc at URL '" + url + "'", e);
        }

        return null;
    }

    private class PageResult
    {
        private final String value;

        public PageResult(String value)
        {
            this.value = value;
        }

        public String getValue()
        {
            return this.value;
        }

        public boolean isUnchanged()
        {
            // The download task reads a null body as content unchanged since lastChecked.
            return this.value == null;
        }
    }
}
