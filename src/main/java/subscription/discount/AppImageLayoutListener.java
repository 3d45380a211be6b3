/*
 * One-shot layout listener that, after the watched view is laid out, hands the bottom edge of the
 * app subtitle text to the subscription view as its title scroll position.
 */
package subscription.discount;

import android.view.View;
import android.view.ViewTreeObserver;

import com.zenrolio.foundation.android.userinteraction.subscription.databinding.IncludeAppImageBinding;
import com.zenrolio.foundation.android.userinteraction.subscription.view.NoEmojiSupportTextView;

public final class AppImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final View view;
    public final StandardSubscriptionView owner;
    public final IncludeAppImageBinding binding;

    public AppImageLayoutListener(View view, StandardSubscriptionView standardSubscriptionView, IncludeAppImageBinding includeAppImageBinding) {
        this.view = view;
        this.owner = standardSubscriptionView;
        this.binding = includeAppImageBinding;
    }

    @Override
    public final void onGlobalLayout() {
        View view = this.view;
        // Removed on the first callback, so the position is set once, from the first completed
        // layout.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The cast throws ClassCastException unless the watched view is a NoEmojiSupportTextView.
        NoEmojiSupportTextView noEmojiSupportTextView = (NoEmojiSupportTextView) view;
        // getBottom is measured from the subtitle's parent; a subtitle ending 240 px below its
        // parent's top gives 240.
        int bottom = this.binding.appSubtitleText.getBottom();
        StandardSubscriptionView standardSubscriptionView = this.owner;
        standardSubscriptionView.setTitleScrollPosition(bottom);
    }
}
