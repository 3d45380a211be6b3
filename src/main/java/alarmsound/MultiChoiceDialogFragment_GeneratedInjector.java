package alarmsound;

import app.compat.HapticFeedback;
import app.support2.UserTierProvider;
import inapp.InAppController;

/** What the application's component hands the alarm multiple-choice dialog. */
public interface MultiChoiceDialogFragment_GeneratedInjector {
    InAppController inAppController();

    UserTierProvider userTierProvider();

    HapticFeedback hapticFeedback();
}
