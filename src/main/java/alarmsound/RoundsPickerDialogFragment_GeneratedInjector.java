package alarmsound;

import app.compat.HapticFeedback;
import app.support2.UserTierProvider;
import inapp.InAppController;

/** What the application's component hands the rounds picker. */
public interface RoundsPickerDialogFragment_GeneratedInjector {
    InAppController inAppController();

    UserTierProvider userTierProvider();

    HapticFeedback hapticFeedback();
}
