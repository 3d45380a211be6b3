/*
 * Collects the Room schema migrations into one ordered array in which each step starts where the
 * previous one ends, covering versions 1 through 10 without gaps; any new step must extend this
 * chain.
 */
package app.timer.db;

import androidx.room.migration.Migration;

public abstract class AllConfigs {

    public static final Migration[] configs =
            {
                    BreakpointOne.migration,
                    BreakpointTwo.migration,
                    BreakpointThree.migration,
                    BreakpointFour.migration,
                    BreakpointFive.migration,
                    BreakpointSix.migration,
                    BreakpointSeven.migration,
                    RangeConfig.migration,
                    BreakpointEight.migration
            };
}
