/*
 * A single-method callback that receives an int and a boolean whenever a value changes.
 */
package app.carousel;

public interface ValueChangeListener {
    void onValueChanged(int i, boolean z);
}
