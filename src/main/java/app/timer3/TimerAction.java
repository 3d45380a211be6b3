/*
 * Empty marker interface that declares no members for implementers to supply.
 */
package app.timer3;

public interface TimerAction {}
