package app.fragments2;

import app.compat.HapticFeedback;

/** What the application's component hands MultiChoiceDialogFragment. */
public interface MultiChoiceDialogFragment_GeneratedInjector {
    HapticFeedback hapticFeedback();
}
