/*
 * Describes one ad segment: its name, the user segment values it selects on, its providers and a
 * default refresh interval. It also scores how specifically the segment matches a user's segments.
 */
package com.zenrolio.foundation.advertising.settings;

import java.util.Map;

public class AdSegmentSettings
{
    private final String name;
    private final Map<String, String> segmentSelectors;
    private final Iterable<AdSegmentProvider> providers;
    private int defaultAdRefreshIntervalSeconds;

    public AdSegmentSettings(String name, Map<String, String> segmentSelectors, Iterable<AdSegmentProvider> providers, int defaultAdRefreshIntervalSeconds)
    {
        this.name = name;
        this.segmentSelectors = segmentSelectors;
        this.providers = providers;
        this.defaultAdRefreshIntervalSeconds = defaultAdRefreshIntervalSeconds;
    }

    public int getDefaultAdRefreshIntervalSeconds()
    {
        return defaultAdRefreshIntervalSeconds;
    }

    public String getName()
    {
        return name;
    }

    public Iterable<AdSegmentProvider> getProviders()
    {
        return providers;
    }

    /**
     * Returns -1 when any selector is missing from userSegments or its value differs ignoring
     * case; otherwise returns the sum of the matched weights. An empty selector map matches anyone
     * with 0. Keys are looked up lower-cased, so userSegments must be keyed in lower case.
     * Example: selectors country=US and tier=free, against country US weight 2 and tier FREE
     * weight 3, give 5.
     */
    public int match(Map<String, SegmentCriterion> userSegments)
    {
        // Early exit: with fewer user segments than selectors, at least one selector cannot be
        // matched.
        if (userSegments.size() < segmentSelectors.size())
        {
            return -1;
        }

        int specificity = 0;
        for (Map.Entry<String, String> segmentSelector : segmentSelectors.entrySet())
        {
            SegmentCriterion userSegment = userSegments.get(segmentSelector.getKey().toLowerCase());
            if (userSegment == null || !userSegment.getValue().equalsIgnoreCase(segmentSelector.getValue()))
            {
                return -1;
            }
            specificity += userSegment.getWeight();
        }

        return specificity;
    }
}
