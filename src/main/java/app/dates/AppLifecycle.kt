package app.dates

/** The current sale week (see WeekPeriods.currentPeriod). */
data object AppLifecycle : Variant
