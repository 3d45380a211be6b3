package preferences;

import adcontext.AdContext;

/**
 * The context shared by the dispatchers of one ads helper (interstitial or native).
 */
public class DispatcherFactory extends AdContext {
}
