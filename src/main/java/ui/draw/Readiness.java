/*
 * Polled by PreDrawDismisser and PreDrawWaiter before each draw to decide whether drawing may go
 * ahead.
 */
package ui.draw;

public interface Readiness {

    boolean isReady();
}
