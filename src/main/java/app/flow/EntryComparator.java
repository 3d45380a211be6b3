package app.flow;

import java.util.Comparator;

import app.widget.RingtoneEntry;

/**
 * Compares RingtoneEntry objects by name alone; any other type throws ClassCastException.
 */
public final class EntryComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        RingtoneEntry first = (RingtoneEntry) a;
        RingtoneEntry second = (RingtoneEntry) b;
        return kotlin.comparisons.ComparisonsKt.compareValues(first.getName(), second.getName());
    }
}
