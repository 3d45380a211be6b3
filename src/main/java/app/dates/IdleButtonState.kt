package app.dates

/** The following sale period (see WeekPeriods.nextPeriod). */
data object IdleButtonState : Variant
