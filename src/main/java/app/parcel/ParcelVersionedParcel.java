/*
 * Reads and writes VersionedParcel values on an Android Parcel, and frames each field with an int
 * length followed by an int id. On the write side, m(id) first back-patches the previous field's
 * length through closeField. It then records where the new header starts and writes a placeholder
 * length and the id. On the read side, h(id) steps from header to header inside [offset, end), and
 * a() opens a child reader limited to the field just found. Each value writer writes the layout
 * its matching reader expects.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

import app.util.MiscUtils;
import t.f_2;

/**
 * A [VersionedParcel] that uses the primitive read/write methods on a [Parcel].
 */
public final class ParcelVersionedParcel extends VersionedParcel {
    /**
     * Shared with every child made by a(), so all of them move one data position.
     */
    public final Parcel parcel;

    public final int offset;

    public final int end;

    public final String prefix;

    /**
     * Maps each field id to the data position of its length slot, which closeField patches.
     */
    public final SparseIntArray positionsByField = new SparseIntArray();

    public int currentField = -1;

    /**
     * Starts at -1, so h reads a header first for any non-negative id.
     */
    public int readFieldId = -1;

    /**
     * Points at the next unread header; once h reads a header, it already points past that field's
     * body.
     */
    public int readPosition;

    public ParcelVersionedParcel(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new f_2(), new f_2(), new f_2());
    }

    public ParcelVersionedParcel(Parcel parcel, int startPos, int endPos, String prefix, f_2 readCache, f_2 writeCache, f_2 outputCache) {
        super(readCache, writeCache, outputCache);
        this.parcel = parcel;
        this.offset = startPos;
        this.end = endPos;
        this.readPosition = startPos;
        this.prefix = prefix;
    }

    @Override
    public final ParcelVersionedParcel a() {
        Parcel parcel = this.parcel;
        int dataPosition = parcel.dataPosition();
        int i = this.readPosition;
        // If readPosition is still at offset, no field has been found yet and the child spans the
        // whole range; otherwise the child ends where the last found field ends.
        if (i == this.offset) {
            i = this.end;
        }
        return new ParcelVersionedParcel(parcel, dataPosition, i, MiscUtils.appendAndJoinTwo(new StringBuilder(), this.prefix, "  "), this.a, this.b, this.c);
    }

    @Override
    public final boolean e() {
        return this.parcel.readInt() != 0;
    }

    @Override
    public final byte[] f() {
        Parcel parcel = this.parcel;
        int length = parcel.readInt();
        if (length < 0) {
            return null;
        }
        byte[] bArr = new byte[length];
        parcel.readByteArray(bArr);
        return bArr;
    }

    @Override
    public final CharSequence g() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    @Override
    public final boolean h(int i) {
        int i2;
        while (true) {
            i2 = this.readPosition;
            // This check runs before the id check, so a match on the last header is still returned
            // by the comparison below.
            if (i2 >= this.end) {
                break;
            }
            int i3 = this.readFieldId;
            if (i3 == i) {
                break;
            } else if (String.valueOf(i3).compareTo(String.valueOf(i)) > 0) {
                return false;
            } else {
                Parcel parcel = this.parcel;
                parcel.setDataPosition(i2);
                int readInt = parcel.readInt();
                this.readFieldId = parcel.readInt();
                // The stored length covers header and body, so a header at 100 with length 20
                // moves readPosition to 120, the next header.
                this.readPosition += readInt;
            }
        }
        return this.readFieldId == i;
    }

    @Override
    public final int i() {
        return this.parcel.readInt();
    }

    @Override
    public final Parcelable j() {
        return this.parcel.readParcelable(ParcelVersionedParcel.class.getClassLoader());
    }

    @Override
    public final String k() {
        return this.parcel.readString();
    }

    @Override
    public final void m(int i) {
        // Without this, the previous field keeps its placeholder length 0 and h could not step
        // past it.
        closeField();
        this.currentField = i;
        this.positionsByField.put(i, this.parcel.dataPosition());
        q(0);
        q(i);
    }

    @Override
    public final void n(boolean z) {
        this.parcel.writeInt(z ? 1 : 0);
    }

    @Override
    public final void o(byte[] bArr) {
        Parcel parcel = this.parcel;
        if (bArr != null) {
            parcel.writeInt(bArr.length);
            parcel.writeByteArray(bArr);
            return;
        }
        parcel.writeInt(-1);
    }

    @Override
    public final void p(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.parcel, 0);
    }

    @Override
    public final void q(int i) {
        this.parcel.writeInt(i);
    }

    @Override
    public final void r(Parcelable parcelable) {
        this.parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public final void s(String str) {
        this.parcel.writeString(str);
    }

    public final void closeField() {
        int i = this.currentField;
        if (i >= 0) {
            int i2 = this.positionsByField.get(i);
            Parcel parcel = this.parcel;
            int dataPosition = parcel.dataPosition();
            parcel.setDataPosition(i2);
            // The length is measured from the header start, so it includes both 4-byte header
            // ints: a header at 100 with the position now at 128 stores 28.
            parcel.writeInt(dataPosition - i2);
            parcel.setDataPosition(dataPosition);
        }
    }
}
