/*
 * Maps each date variant to a start and end date. The three singleton variants listed in variants
 * get their bounds from WeekPeriods or from a fixed span, while a DateRange reports the dates it
 * carries. getSecondaryBounds gives the start and getPrimaryBounds the end of the same span, so
 * both methods must keep the same branches.
 */
package app.dates;

import java.util.List;

import datetime.LocalDate;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

public interface Variant {

    /**
     * DateRange carries its own dates per instance, so it is absent here.
     */
    List<Variant> variants = CollectionsKt.listOf(new Variant[]{ActionHandler.INSTANCE, AppLifecycle.INSTANCE, IdleButtonState.INSTANCE});

    /**
     * Returns the end date; for ActionHandler that is day 11 of month 11 in
     * WeekPeriods.anchorYear. An implementer that matches no branch throws
     * NoWhenBranchMatchedException.
     */
    default LocalDate getPrimaryBounds() {
        if (this instanceof ActionHandler) {
            return new Period(LocalDate.Companion.of(WeekPeriods.anchorYear, 11, 7),
                              LocalDate.Companion.of(WeekPeriods.anchorYear, 11, 11))
                    .endDate;
        }
        if (this instanceof AppLifecycle) {
            return WeekPeriods.currentPeriod().endDate;
        }
        if (this instanceof IdleButtonState) {
            return WeekPeriods.nextPeriod().endDate;
        }
        if (this instanceof DateRange) {
            return ((DateRange) this).getEnd();
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Returns the start date and mirrors getPrimaryBounds branch for branch. ActionHandler gives
     * day 7 of month 11 in the anchor year, and an unmatched implementer throws.
     */
    default LocalDate getSecondaryBounds() {
        if (this instanceof ActionHandler) {
            return new Period(LocalDate.Companion.of(WeekPeriods.anchorYear, 11, 7),
                              LocalDate.Companion.of(WeekPeriods.anchorYear, 11, 11))
                    .startDate;
        }
        if (this instanceof AppLifecycle) {
            return WeekPeriods.currentPeriod().startDate;
        }
        if (this instanceof IdleButtonState) {
            return WeekPeriods.nextPeriod().startDate;
        }
        if (this instanceof DateRange) {
            return ((DateRange) this).getStart();
        }
        throw new NoWhenBranchMatchedException();
    }
}
