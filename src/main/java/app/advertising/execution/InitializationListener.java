/*
 * Callback invoked once some initialization has finished; one method only.
 */
package app.advertising.execution;

public interface InitializationListener {
	void onInitializationFinished();
}
