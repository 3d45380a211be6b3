/*
 * Contract for a labelled duration bucket with numeric lower and upper bounds.
 */
package app.analytics.events;

public interface DurationRange {
    long getUpperBound();

    long getLowerBound();

    String getLabel();
}
