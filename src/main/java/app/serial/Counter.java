/*
 * Abstract counter whose static increment sets the value to the current count plus one.
 */
package app.serial;

public abstract class Counter {
    public abstract int getCount();
    public abstract Object getValue();
    public abstract void setValue(int value);

    public static void increment(Counter counter) {
        // Reads through getCount but writes through setValue; at Integer.MAX_VALUE the sum wraps
        // to a negative number.
        counter.setValue(counter.getCount() + 1);
    }
}
