/*
 * Value object holding a privacy URL, privacy email and publisher id, which Consent.launch passes
 * to the consent screen as a Parcelable extra. Equality, hashing and toString cover all three
 * fields, and any of them may be null.
 */
package com.zenrolio.foundation.android.userconsent;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class ConsentAppInfo implements Parcelable
{
    public final String privacyUrl;
    public final String privacyEmail;
    public final String publisherId;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConsentAppInfo)) {
            return false;
        }
        ConsentAppInfo that = (ConsentAppInfo)other;
        if (!Objects.equals(this.privacyUrl, that.privacyUrl)) {
            return false;
        }
        if (!Objects.equals(this.privacyEmail, that.privacyEmail)) {
            return false;
        }
        if (!Objects.equals(this.publisherId, that.publisherId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fields with the usual multiplier 31; null fields hash as 0, so an instance
        // with all three fields null hashes to 0.
        return ((Objects.hashCode(this.privacyUrl) * 31 + Objects.hashCode(this.privacyEmail)) * 31 + Objects.hashCode(this.publisherId));
    }

    @Override
    public final String toString() {
        return "ConsentAppInfo(privacyUrl=" + this.privacyUrl + ", privacyEmail=" + this.privacyEmail + ", publisherId=" + this.publisherId + ')';
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // A Parcel stores no field names, so this write order must match the read order in
        // Creator.createFromParcel.
        out.writeString(this.privacyUrl);
        out.writeString(this.privacyEmail);
        out.writeString(this.publisherId);
    }

    public ConsentAppInfo(String privacyUrl, String privacyEmail, String publisherId) {
        this.privacyUrl = privacyUrl;
        this.privacyEmail = privacyEmail;
        this.publisherId = publisherId;

    }

    /**
     * Android looks up this static CREATOR field to rebuild the object from a Parcel.
     */
    public static final Parcelable.Creator<ConsentAppInfo> CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator<ConsentAppInfo>
    {
        @Override
        public final ConsentAppInfo createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the three reads fill url, email and
            // publisher id in the order writeToParcel wrote them.
            return new ConsentAppInfo(parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final ConsentAppInfo[] newArray(int size) {
            return new ConsentAppInfo[size];
        }
    }
}
