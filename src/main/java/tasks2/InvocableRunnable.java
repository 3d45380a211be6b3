package tasks2;

/**
 * Subclasses implement Invoke, and run calls it each time the Runnable executes.
 */
public abstract class InvocableRunnable implements Runnable {
  public abstract void Invoke();

  @Override
  public void run() {
    this.Invoke();
  }
}
