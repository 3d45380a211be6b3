/*
 * Activity-level component whose only state is the application-wide singleton component passed in
 * at construction.
 */
package app.application;

public final class ActivityComponentImpl extends ActivityComponentBase {
    public final SingletonComponent singletonComponent;

    public ActivityComponentImpl(SingletonComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
    }
}
