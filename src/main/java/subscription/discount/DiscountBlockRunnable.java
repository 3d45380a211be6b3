/*
 * Deferred task that asks a DiscountView to refresh its expiry text from the given block config
 * into the subtitle view, but only while the anchor text view is still attached to a window.
 */
package subscription.discount;

import android.widget.TextView;

import com.zenrolio.foundation.android.userinteraction.subscription.model.DiscountBlockConfig;

import kotlin.reflect.KProperty;

public final class DiscountBlockRunnable implements Runnable {

    public final TextView textView;
    public final DiscountView owner;
    public final DiscountBlockConfig config;
    public final TextView subtitleView;

    public DiscountBlockRunnable(TextView textView, DiscountView discountView, DiscountBlockConfig discountBlockConfig, TextView textView2) {
        this.textView = textView;
        this.owner = discountView;
        this.config = discountBlockConfig;
        this.subtitleView = textView2;
    }

    @Override
    public final void run() {
        // When the anchor has been detached by the time this runs, nothing happens and the update
        // is dropped.
        if (this.textView.isAttachedToWindow()) {
            KProperty<?>[] kPropertyArr = DiscountView.PROPERTIES;
            this.owner.updateExpireText(this.config, this.subtitleView);
        }
    }
}
