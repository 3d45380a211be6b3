package app.fragments2;

import app.compat.HapticFeedback;

/** What the application's component hands SingleChoiceDialogFragment. */
public interface SingleChoiceDialogFragment_GeneratedInjector {
    HapticFeedback hapticFeedback();
}
