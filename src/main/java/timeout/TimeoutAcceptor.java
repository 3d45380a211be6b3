/*
 * Single-method callback that receives a value of type T about a timeout.
 */
package timeout;

public interface TimeoutAcceptor<T> {
    void accept(T timeoutInfo);
}
