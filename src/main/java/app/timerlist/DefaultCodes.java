/*
 * Holds one int constant, zero, named as the default code.
 */
package app.timerlist;

public final class DefaultCodes {

    public static final int DEFAULT_CODE = 0;

}
