package app.dates

/** The fixed early sale days, November 7 to 11 of the anchor year. */
data object ActionHandler : Variant
