/*
 * Builds a table indexed by Period ordinal giving each constant a 1-based case number for switch
 * statements; slots 0 to 4 receive 1 to 5, so ordinal 2 maps to case 3.
 */
package app.render;

import app.period.Period;

public abstract class PeriodSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    // Switch case index for each constant ordinal.
    static {
        int[] mapping = new int[Period.values().length];
        // Each assignment sits in its own try so that a NoSuchFieldError from a missing Period
        // field leaves just that slot at 0, which matches no case.
        try {
            Period period = Period.WEEKLY;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            Period period = Period.WEEKLY;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            Period period = Period.WEEKLY;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            Period period = Period.WEEKLY;
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            Period period = Period.WEEKLY;
            mapping[4] = 5;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
