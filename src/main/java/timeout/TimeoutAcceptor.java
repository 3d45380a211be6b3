package timeout;

import timeoutinfo.TimeoutInfo;

/**
 * Receives the details of a timeout. Having a single method lets a lambda implement it.
 */
public interface TimeoutAcceptor {
    void accept(TimeoutInfo timeoutInfo);
}
