/*
 * Holds a typed reference to the purchase button found under a given view. bind looks the button
 * up by ID and throws NullPointerException naming the missing resource when it is absent.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import android.view.View;

import androidx.savedstate.d_2;

import com.zenrolio.foundation.android.userinteraction.component.RoundedButtonRedist;
import com.zenrolio.timerplus.R;

import s1.a_2;

public final class ViewPurchaseButtonsBinding implements a_2 {
    public final RoundedButtonRedist purchaseButton;

    /**
     * Only the button is kept; the view argument is not stored.
     */
    public ViewPurchaseButtonsBinding(View view, RoundedButtonRedist purchaseButton) {
        this.purchaseButton = purchaseButton;
    }

    public static ViewPurchaseButtonsBinding bind(View view) {
        // A null result here means the layout lacks the button, which the next check turns into an
        // exception.
        RoundedButtonRedist roundedButtonRedist = (RoundedButtonRedist) d_2.c(view, R.id.purchase_button);
        if (roundedButtonRedist == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.purchase_button)));
        }
        return new ViewPurchaseButtonsBinding(view, roundedButtonRedist);
    }
}
