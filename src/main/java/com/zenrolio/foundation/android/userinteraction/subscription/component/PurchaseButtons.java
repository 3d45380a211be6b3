/*
 * A RelativeLayout that inflates the purchase-buttons layout into itself and exposes its purchase
 * button plus a one-argument callback that sets that button's caption from a plan number. The view
 * binding is read through a delegate built in the constructor, and getBinding passes it the one
 * property descriptor made in the static block. The constructor inflates the layout before it
 * creates the callback, and each call to the callback reaches the button through getPurchase, so
 * the inflated children must stay in place.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.savedstate.d_2;

import com.zenrolio.foundation.android.userinteraction.component.RoundedButtonRedist;
import com.zenrolio.foundation.android.userinteraction.subscription.databinding.ViewPurchaseButtonsBinding;
import com.zenrolio.timerplus.R;

import gh.j_2;

import java.util.Objects;

import rh.l_2;

import sh.g_2;
import sh.t_2;
import sh.z_2;

import vh.b_2;

import zh.i_2;

public final class PurchaseButtons extends RelativeLayout {
    public final b_2 bindingDelegate;
    public static final i_2[] delegatedProperties;
    public final l_2<Integer, j_2> onPlanSelected;

    static {
        // A one-element descriptor array for the binding property; getBinding always passes index
        // 0 to the delegate.
        i_2[] properties = new i_2[1];
        t_2 bindingProperty = new t_2(PurchaseButtons.class, "binding",
                "getBinding()Lcom/zenrolio/foundation/android/userinteraction/subscription/databinding/ViewPurchaseButtonsBinding;",
                0);
        Objects.requireNonNull(z_2.a);
        properties[0] = bindingProperty;
        delegatedProperties = properties;
    }

    public PurchaseButtons(Context context) {
        // Mask 6 sets bits 2 and 4, so the five-argument constructor replaces attrs with null and
        // defStyleAttr with 0.
        this(context, null, 0, 6, null);
    }

    public PurchaseButtons(Context context, AttributeSet attrs) {
        // Mask 4 keeps the given attrs but forces defStyleAttr to 0.
        this(context, attrs, 0, 4, null);
    }

    public PurchaseButtons(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        BindingFactory bindingFactory;
        bindingFactory = new BindingFactory(this);
        this.bindingDelegate = d_2.o(this, bindingFactory);
        // attachToRoot is true, so the inflated views become children of this layout and are what
        // the binding finds.
        LayoutInflater.from(getContext()).inflate(R.layout.view_purchase_buttons, this, true);
        // -1 clears the caption, 2 shows the lifetime caption, any other plan the regular one
        class PlanTextUpdater extends sh.l_2 implements l_2 {
            @Override
            public Object r(Object obj) {
                int plan = ((Number) obj).intValue();
                PurchaseButtons.this.getPurchase()
                        .setText(plan != -1
                        ? plan != 2 ? context.getString(R.string.subscription_button)
                        : context.getString(R.string.subscription_button_forever) : "");
                return j_2.a;
            }

            public PlanTextUpdater() {
                super(1);
            }
        }
        this.onPlanSelected = new PlanTextUpdater();
    }

    public PurchaseButtons(Context context, AttributeSet attrs, int defStyleAttr, int mask, g_2 marker) {
        // Bit 2 of mask drops attrs and bit 4 replaces defStyleAttr with 0; marker is never read.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    private final ViewPurchaseButtonsBinding getBinding() {
        return (ViewPurchaseButtonsBinding) this.bindingDelegate.a(this, delegatedProperties[0]);
    }

    public final l_2<Integer, j_2> getOnPlanSelectedListener() {
        return this.onPlanSelected;
    }

    public final TextView getPurchase() {
        // The field's type is returned as a TextView, so callers can only use TextView methods on
        // it.
        RoundedButtonRedist roundedButtonRedist = getBinding().purchaseButton;
        return roundedButtonRedist;
    }
}
