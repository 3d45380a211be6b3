package app.timerlist;

public final class FlagCodes {

    /**
     * The single constant here, zero, is used as the default flag.
     */
    public static final int DEFAULT_FLAG = 0;

}
