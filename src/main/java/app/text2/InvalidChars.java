/*
 * Renders its class followed by a fixed INVALID marker text.
 */
package app.text2;

public class InvalidChars {
    public InvalidChars(char[] chars) {
    }

    @Override
    public final String toString() {
        return getClass() + " (INVALID, -1-9223372036854775807)";
    }
}
