package timeout;

/**
 * Callback told that a request failed, with the exception that ended it. Having a single method
 * lets a lambda implement it.
 */
public interface FailureListener {
    void onFailure(Exception exception);
}
