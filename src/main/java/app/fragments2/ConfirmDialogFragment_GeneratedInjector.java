package app.fragments2;

import app.compat.HapticFeedback;

/**
 * What the application's component gives the confirm dialog; InjectableFragmentOne casts the
 * component to this and fills ConfirmDialogFragment's field from it.
 */
public interface ConfirmDialogFragment_GeneratedInjector {
    HapticFeedback hapticFeedback();
}
