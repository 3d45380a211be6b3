/*
 * Holds a non-empty locus id string and, on API 29 and later, a matching platform LocusId.
 * Equality and hash use only the string.
 */
package compat;

import android.content.LocusId;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

public final class LocusIdCompat {
    public final String idValue;
    public final LocusId platformLocusId;

    public LocusIdCompat(@NonNull String str) {
        // Null or empty ids are rejected here, so idValue is never empty afterwards.
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException("id cannot be empty");
        }
        this.idValue = str;
        if (Build.VERSION.SDK_INT >= 29) {
            // Below API 29 the platform LocusId class is unavailable, so platformLocusId stays
            // null there.
            this.platformLocusId = LocusIdHelper.create(str);
        } else {
            this.platformLocusId = null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || LocusIdCompat.class != obj.getClass()) {
            return false;
        }
        String str = this.idValue;
        String str2 = ((LocusIdCompat) obj).idValue;
        return str == null ? str2 == null : str.equals(str2);
    }

    @Override
    public final int hashCode() {
        String str = this.idValue;
        // Hash is 31 plus the id's hash, consistent with equals comparing only idValue.
        return 31 + (str == null ? 0 : str.hashCode());
    }

    @NonNull
    @Override
    public final String toString() {
        // Prints only the id's length, so "abc" becomes LocusIdCompat[3_chars].
        return "LocusIdCompat[" + (this.idValue.length() + "_chars") + "]";
    }
}
