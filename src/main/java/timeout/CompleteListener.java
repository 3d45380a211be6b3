package timeout;

/**
 * Callback told that a request finished, whatever its outcome. Having a single method lets a
 * lambda implement it.
 */
public interface CompleteListener {
    void onComplete();
}
