package app.time.format;

import kotlin.text.StringsKt;

/**
 * Turns the int into its decimal string, padded with leading zeros to two digits.
 */
public final class IntegerFormatter implements TimeComponentFormatter {
    @Override
    public final String format(int i) {
        return StringsKt.padStart(String.valueOf(i), 2, '0');
    }
}
