package com.zenrolio.foundation.advertising.mediation;

/**
 * A status update of an ad unit. Listeners match the type by ordinal, so the order of Type stays:
 * showing, dismissing, received, requesting, failed.
 */
public final class AdStatus {
    public enum Type { SHOWING, DISMISSING, RECEIVED, REQUESTING, FAILED }

    private final Type type;

    private AdStatus(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public static AdStatus showing() {
        return new AdStatus(Type.SHOWING);
    }

    public static AdStatus dismissing() {
        return new AdStatus(Type.DISMISSING);
    }

    public static AdStatus received() {
        return new AdStatus(Type.RECEIVED);
    }

    public static AdStatus requesting() {
        return new AdStatus(Type.REQUESTING);
    }

    public static AdStatus failed() {
        return new AdStatus(Type.FAILED);
    }
}
