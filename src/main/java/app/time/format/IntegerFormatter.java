package app.time.format;

import kotlin.text.StringsKt;

/**
 * Turns the int into its decimal string before passing it, with 2, to the Kotlin string helper.
 */
public final class IntegerFormatter implements TimeComponentFormatter {
    @Override
    public final String format(int i) {
        return StringsKt.M(2, String.valueOf(i));
    }
}
