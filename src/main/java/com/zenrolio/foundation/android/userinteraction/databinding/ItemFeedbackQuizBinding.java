/*
 * Wraps a layout whose root is the radio button itself, so both option fields hold that one
 * RadioButtonRedist.
 */
package com.zenrolio.foundation.android.userinteraction.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.zenrolio.foundation.android.userinteraction.component.RadioButtonRedist;

public final class ItemFeedbackQuizBinding implements ViewBinding {
    public final RadioButtonRedist firstOption;

    public final RadioButtonRedist secondOption;

    public ItemFeedbackQuizBinding(RadioButtonRedist radioButtonRedist, RadioButtonRedist radioButtonRedist2) {
        this.firstOption = radioButtonRedist;
        this.secondOption = radioButtonRedist2;
    }

    @NonNull
    public static ItemFeedbackQuizBinding bind(@NonNull View view) {
        // The null check covers only the root; a non-null view of another class fails the cast
        // with ClassCastException.
        if (view != null) {
            RadioButtonRedist radioButtonRedist = (RadioButtonRedist) view;
            // Passing the one view twice makes firstOption and secondOption the same object, and
            // getRoot returns it as well.
            return new ItemFeedbackQuizBinding(radioButtonRedist, radioButtonRedist);
        }
        throw new NullPointerException("rootView");
    }

    @Override
    public final View getRoot() {
        return this.firstOption;
    }
}
