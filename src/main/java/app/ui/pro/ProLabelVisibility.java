/*
 * Callback contract for showing or hiding a pro label.
 */
package app.ui.pro;

public interface ProLabelVisibility {
    void setProLabelVisible(final boolean isVisible);
}
