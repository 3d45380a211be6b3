package listeners;

import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.zenrolio.marketing.service.NotificationPromotionService;

/**
 * The marketing provider's in-app message click listener (kind 0): a click is logged as the cloud
 * messages' clicks are.
 */
public final class ClickListener implements FirebaseInAppMessagingClickListener {
    public final int kind;

    public ClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void messageClicked(InAppMessage inAppMessage, Action action) {
        NotificationPromotionService.Companion.logMessageClick("in_app");
    }
}
