/*
 * Holds one shared instance of itself in INSTANCE.
 */
package app.alarm.sound2;

public final class Instance {
	public static final Instance INSTANCE = new Instance();
}
