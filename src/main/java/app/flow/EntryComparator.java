package app.flow;

import java.util.Comparator;

import app.ringtones.RingtoneEntry;

/**
 * Compares RingtoneEntry objects by sortKey alone; any other type throws ClassCastException.
 */
public final class EntryComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        RingtoneEntry first = (RingtoneEntry) a;
        RingtoneEntry second = (RingtoneEntry) b;
        return S9.c_2.a(first.sortKey, second.sortKey);
    }
}
