/*
 * Turns ad settings documents into AdSettings objects, from either a parsed JSON object or an XML
 * node tree. Each result holds a version, a list of segment settings and, for XML only, a primary
 * URL. Segments are read one by one; a segment that fails with its format's parse exception is
 * logged and dropped, and the rest are still returned. Defaults fill gaps: segment name "(null)",
 * refresh interval 0, provider show rate 1 and provider timeout 15 seconds. Selector names are
 * lower-cased in both formats, matching the lower-case lookup in AdSegmentSettings.match.
 */
package com.zenrolio.foundation.advertising.settings;

import platform.common.core.utils.StringUtils;
import platform.common.core.utils.logging.Logger;
import platform.common.core.utils.logging.LoggerFactory;
import platform.common.core.json.JsonException;
import platform.common.core.json.JsonObject;
import platform.common.core.xml.XmlException;
import platform.common.core.xml.XmlNode;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AdSettingsParser
{
    private static final Logger log = LoggerFactory.getLogger("AdSettingsParser");

    public static AdSettings parseAdSettings(JsonObject json)
    {
        // A missing segments array rejects the whole document, unlike a bad single segment.
        if (!json.has("segments"))
        {
            throw new UnsupportedOperationException("Settings JSON must include segments array");
        }

        List<AdSegmentSettings> segmentList = new LinkedList<>();

        String version = json.getString("version");

        for (JsonObject segmentSettings : json.getArray("segments"))
        {
            AdSegmentSettings segment = readSegmentSettings(segmentSettings);

            if (segment != null)
            {
                segmentList.add(segment);
            }
        }

        // JSON settings carry no primary URL, so it is null here.
        return new AdSettings(segmentList, version, null);
    }

    private static AdSegmentSettings readSegmentSettings(JsonObject segmentSettings)
    {
        try
        {
            // The placeholder name is kept when the key is absent.
            String segmentName = "(null)";
            if (segmentSettings.has("name"))
            {
                segmentName = segmentSettings.getString("name");
            }

            Map<String, String> selectors = new HashMap<>();
            List<AdSegmentProvider> providers = new LinkedList<>();

            int defaultAdRefreshIntervalSeconds = 0;
            if (segmentSettings.has("defaultDisplay"))
            {
                defaultAdRefreshIntervalSeconds = segmentSettings.getInt("defaultDisplay");
            }

            JsonObject selectorsNode = segmentSettings.getObject("selectors");
            for (String key : selectorsNode.keys())
            {
                String val = selectorsNode.getString(key);
                // Lower-cased only after reading the value, so the lookup uses the key as written.
                key = key.toLowerCase();
                selectors.put(key, val);
            }

            for (JsonObject provider : segmentSettings.getArray("providers"))
            {
                // JSON provider names are lower-cased, while the XML reader keeps them as written.
                String name = provider.getString("name").toLowerCase();

                float showRate = 1f;
                if (provider.has("showRate"))
                {
                    // showRate is read as a string and converted; a non-numeric value throws
                    // NumberFormatException, which the JsonException catch below does not handle.
                    showRate = Float.valueOf(provider.getString("showRate"));
                }

                int timeoutSeconds = 15;
                if (provider.has("timeoutSeconds"))
                {
                    timeoutSeconds = provider.getInt("timeoutSeconds");
                }

                providers.add(new AdSegmentProvider(name, showRate, timeoutSeconds));
            }

            return new AdSegmentSettings(segmentName, selectors, providers, defaultAdRefreshIntervalSeconds);
        }
        catch (JsonException e)
        {
            // Returning null makes the caller skip this segment.
            log.error("Failed to parse segment settings.", e);
        }

        return null;
    }

    public static AdSettings parseAdSettings(XmlNode rootNode)
    {
        // The root element itself must be named Segments.
        if (!rootNode.getName().equals("Segments"))
        {
            throw new UnsupportedOperationException("Settings file must have Segments root node");
        }

        List<AdSegmentSettings> segmentList = new LinkedList<>();
        String version = rootNode.getAttribute("version");
        String primaryUrl = rootNode.findAttribute("primaryUrl");

        // Each moveNext step positions this node on the next segment element, which is then read
        // in place.
        XmlNode segments = rootNode.getChild("Segments");
        while (segments.moveNext())
        {
            AdSegmentSettings segment = readSegmentSettings(segments);
            if (segment != null)
            {
                segmentList.add(segment);
            }
        }

        return new AdSettings(segmentList, version, primaryUrl);
    }

    private static AdSegmentSettings readSegmentSettings(XmlNode segmentSettings)
    {
        try
        {
            Map<String, String> selectors = new HashMap<>();
            List<AdSegmentProvider> providers = new LinkedList<>();

            // The name is optional; an absent or empty name becomes "(null)".
            String segmentName = segmentSettings.findAttribute("name");
            if (StringUtils.isNullOrEmpty(segmentName))
            {
                segmentName = "(null)";
            }

            int defaultAdRefreshIntervalSeconds = segmentSettings.getIntAttribute("defaultDisplay", 0);

            // Child elements other than Selectors and Providers are ignored.
            XmlNode nodes = segmentSettings.children();
            while (nodes.moveNext())
            {
                if (nodes.getName().equals("Selectors"))
                {
                    XmlNode subnodes = nodes.children();
                    while (subnodes.moveNext())
                    {
                        // Each selector child needs name and value attributes; names are
                        // lower-cased as in the JSON reader.
                        String key = subnodes.getAttribute("name").toLowerCase();
                        String val = subnodes.getAttribute("value");
                        selectors.put(key, val);
                    }
                }
                else if (nodes.getName().equals("Providers"))
                {
                    XmlNode subnodes = nodes.children();
                    while (subnodes.moveNext())
                    {
                        String name = subnodes.getAttribute("name");
                        String rate = subnodes.findAttribute("showRate");

                        int timeoutSeconds = subnodes.getIntAttribute("timeoutSeconds", 15);

                        // An absent showRate gives 1; a present one is parsed with Float.valueOf,
                        // e.g. "0.25" gives 0.25f.
                        providers.add(new AdSegmentProvider(name, rate == null ? 1f : Float.valueOf(rate), timeoutSeconds));
                    }
                }
            }

            return new AdSegmentSettings(segmentName, selectors, providers, defaultAdRefreshIntervalSeconds);
        }
        catch (XmlException e)
        {
            log.error("Failed to parse segment settings.", e);
        }

        return null;
    }
}
