/*
 * Static helpers that build a platform LocusId and read its id back.
 */
package compat;

import android.content.LocusId;

public abstract class LocusIdHelper {
    public static LocusId create(String str) {
        return new LocusId(str);
    }

    public static String getId(LocusId locusId) {
        return locusId.getId();
    }
}
