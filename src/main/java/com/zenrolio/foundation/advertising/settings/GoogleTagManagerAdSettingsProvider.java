/*
 * Answers config value requests from a config container that starts loading asynchronously when
 * the provider is constructed. Requests made before the load finishes are queued and answered in
 * arrival order once it succeeds; later requests are answered at once. Each answered request gets
 * one callback, carrying null when the lookup throws. Only a successful load is handled, so queued
 * requests stay queued until one happens. The short constructor uses a built-in container id and a
 * bundled default container resource.
 */
package com.zenrolio.foundation.advertising.settings;

import android.content.Context;

import com.zenrolio.foundation.android.callbacks.ValueCallback;
import com.zenrolio.foundation.android.market.MarketVariant;
import com.zenrolio.foundation.android.config.ConfigValuesProvider;
import com.zenrolio.foundation.android.config.ContainerCallbacks;
import com.zenrolio.foundation.android.config.loader.ContainerLoader;

import platform.common.core.utils.logging.Logger;
import platform.common.core.utils.logging.LoggerFactory;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

public class GoogleTagManagerAdSettingsProvider
{
    private static final String DEFAULT_AD_SETTINGS_CONTAINER_NAME = "GTM-XXXXXX";
    private static final Logger log = LoggerFactory.getLogger("GoogleTagManagerAdSettingsProvider");

    private static final int DEFAULT_AD_SETTINGS_CONTAINER_RES_ID = R.raw.ads_gtm_t8rhmz_v46;

    private final Context context;
    private final String containerId;
    private final int defaultContainerResId;
    private final MarketVariant androidMarketVariant;

    // Requests made before the container is loaded are queued
    private Queue<ConfigItem> configItems = new LinkedList<>();
    /**
     * Null until the load succeeds; loaded is set along with it.
     */
    private ConfigValuesProvider configValuesProvider;
    private boolean loaded;

    private void initialize()
    {
        new ContainerLoader(context, androidMarketVariant, containerId, defaultContainerResId).load(new ContainerCallbacks.LoadListener()
        {
            @Override
            public void onLoadSuccessful(ConfigValuesProvider provider)
            {
                // Assign config provider for the future purposes
                configValuesProvider = provider;
                // Set before draining the queue, so requests made from callbacks during the drain
                // are answered directly instead of being queued.
                loaded = true;

                // Deliver result for already existing queue
                processQueue();
            }
        });
    }

    private void processQueue()
    {
        // Removes each item right after delivering it, so the queue ends empty and no request is
        // answered twice.
        Iterator<ConfigItem> iterator = configItems.iterator();
        while (iterator.hasNext())
        {
            ConfigItem item = iterator.next();
            item.deliverResult(configValuesProvider);
            iterator.remove();
        }
    }

    public void loadStringValue(String key, ValueCallback<String> callback)
    {
        loadValue(key, String.class, callback);
    }

    public <T> void loadValue(String key, Class<T> clazz, ValueCallback<T> callback)
    {
        ConfigItem item = new ConfigItem(key, clazz, callback);

        if (!loaded)
        {
            // Save item to queue
            configItems.add(item);
        }
        else
        {
            // Deliver result right away
            item.deliverResult(configValuesProvider);
        }
    }

    private static class ConfigItem
    {
        String key;
        Class type;
        ValueCallback callback;

        ConfigItem(String key, Class type, ValueCallback callback)
        {
            this.key = key;
            this.type = type;
            this.callback = callback;
        }

        void deliverResult(ConfigValuesProvider provider)
        {
            Object value = null;
            try
            {
                // Strings go through getString; any other type is requested with getValue and the
                // stored class.
                if (type == String.class)
                {
                    value = provider.getString(key);
                }
                else
                {
                    value = provider.getValue(key, type);
                }
            }
            catch (Exception e)
            {
                log.error(String.format("Failed to parse GTM config value for key %s", key), e);
            }
            // Runs even after a failure, so the callback always hears back, with null in that
            // case.
            callback.onResult(value);
        }
    }

    public GoogleTagManagerAdSettingsProvider(Context context, MarketVariant androidMarketVariant)
    {
        this(context, DEFAULT_AD_SETTINGS_CONTAINER_NAME, DEFAULT_AD_SETTINGS_CONTAINER_RES_ID, androidMarketVariant);
    }

    public GoogleTagManagerAdSettingsProvider(Context context, String containerId, int defaultContainerResId, MarketVariant androidMarketVariant)
    {
        this.context = context;
        this.containerId = containerId;
        this.defaultContainerResId = defaultContainerResId;
        this.androidMarketVariant = androidMarketVariant;
        // Starts the load only after all fields are assigned, because the loader reads them.
        initialize();
    }
}
