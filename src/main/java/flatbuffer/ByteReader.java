/*
 * Reads 16-bit values from a ByteBuffer at positions relative to a base offset, bounded by limit.
 */
package flatbuffer;

import java.nio.ByteBuffer;

public class ByteReader {
    public ByteBuffer buffer;

    public int offset;
    public int limit;
    public int position;

    public ByteReader() {
        // The shared default reader is created only when none exists yet.
        if (ReaderDefaults.instance == null) ReaderDefaults.instance = new DefaultReader();
    }

    public final int readShort(int offset) {
        // Relative offsets at or past limit give 0. Example: with base 16 and limit 8,
        // readShort(4) reads at 20, while readShort(8) returns 0.
        return offset < limit ? buffer.getShort(this.offset + offset) : 0;
    }
}
