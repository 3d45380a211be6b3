/*
 * Computes sunrise and sunset in epoch milliseconds for a position and instant, and stores them
 * with a sun-up or sun-down status in mutable fields. computeSunTimes must run before the fields
 * are read, and each call overwrites all three.
 */
package app.sun;

public final class SunriseCalculator {
    public static SunriseCalculator instance;
    /**
     * Epoch milliseconds on the same scale as date, or -1 when the sun does not both rise and set
     * that day.
     */
    public long sunrise;
    public long sunset;
    // 0: sun is up, 1: sun is down
    public int status;

    public final void computeSunTimes(double latitude, double longitude, long date) {
        // Days elapsed since a fixed instant, since 8.64E7 is the number of milliseconds in a day.
        float n = (date - 946728000000L) / 8.64E7f;
        float M = 0.01720197f * n + 6.24006f;
        double d = M;
        double C = Math.sin(d) * 0.03341960161924362d + d;
        double C_time_2 = Math.sin(2.0f * M) * 0.00034906598739326d + C;
        double eclipticLongitude = Math.sin(M * 3.0f) * 5.236000106378924E-6d + C_time_2 + 1.796593063d + 3.141592653589793d;
        double westLongitude = -longitude / 360.0d;
        double Jnoon = Math.round(n - 9.0E-4f - westLongitude) + 9.0E-4f + westLongitude;
        double Jnoon2 = Math.sin(d) * 0.0053d + Jnoon;
        double transit = Math.sin(2.0d * eclipticLongitude) * -0.0069d + Jnoon2;
        double solarDec = Math.asin(Math.sin(0.4092797040939331d) * Math.sin(eclipticLongitude));
        double lat = 0.01745329238474369d * latitude;
        double cosHourAngle = (Math.sin(-0.10471975803375244d) - Math.sin(solarDec) * Math.sin(lat)) / (Math.cos(solarDec) * Math.cos(lat));
        // The sun never rises on this day
        if (cosHourAngle >= 1.0d) {
            this.status = 1;
            this.sunrise = -1L;
            this.sunset = -1L;
            return;
        }
        // The sun never sets on this day
        if (cosHourAngle <= -1.0d) {
            this.status = 0;
            this.sunrise = -1L;
            this.sunset = -1L;
            return;
        }
        // Hour angle as a fraction of a day: for cosHourAngle 0, acos gives π/2, so hourAngle is
        // 0.25 and sunrise and sunset fall six hours on either side of transit.
        double hourAngle = (float) (Math.acos(cosHourAngle) / 6.283185307179586d);
        this.sunrise = Math.round((transit - hourAngle) * 8.64E7d) + 946728000000L;
        this.sunset = Math.round((transit + hourAngle) * 8.64E7d) + 946728000000L;
        // Status is 0 only when date lies strictly between sunrise and sunset.
        this.status = (this.sunrise < date && this.sunset > date) ? 0 : 1;
    }
}
