/*
 * Binds the text input dialog layout: bind confirms that its EditText exists under a FrameLayout
 * root but keeps only the root.
 */
package com.zenrolio.foundation.android.userinteraction.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public final class RedistTextInputDialogBinding implements ViewBinding {
    public final FrameLayout rootLayout;

    public RedistTextInputDialogBinding(FrameLayout frameLayout) {
        this.rootLayout = frameLayout;
    }

    @NonNull
    public static RedistTextInputDialogBinding bind(@NonNull View view) {
        // The EditText is not stored, so callers must find it again through getRoot. If it is
        // absent, bind throws with its resource name.
        if (((EditText) view.findViewById(2131427595)) != null) {
            return new RedistTextInputDialogBinding((FrameLayout) view);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131427595)));
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
