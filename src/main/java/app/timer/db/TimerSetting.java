/*
 * Immutable value object holding a timer's index, duration, enabled flag and timestamp. Every
 * field is final and also public, so each getter returns the same value as a direct field read.
 */
package app.timer.db;

public final class TimerSetting {

    public final int index;
    public final long duration;
    public final boolean enabled;
    public final long timestamp;

    public TimerSetting(int index, long duration, boolean enabled, long timestamp) {
        this.index = index;
        this.duration = duration;
        this.enabled = enabled;
        this.timestamp = timestamp;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final int getIndex() {
        return index;
    }

    public final long getDuration() {
        return duration;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
