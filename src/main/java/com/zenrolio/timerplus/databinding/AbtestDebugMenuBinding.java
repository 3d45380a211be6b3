/*
 * View binding for a RelativeLayout root that must hold list_view and restart_application
 * children. bind passes each required ID with the root to d_2.G and treats a null result as a
 * missing view. Only when both checks pass does it wrap the root, which a() then exposes.
 */
package com.zenrolio.timerplus.databinding;

import a1.d_2;

import a2.a_2;

import android.view.View;
import android.widget.RelativeLayout;

import com.zenrolio.timerplus.R;

public final class AbtestDebugMenuBinding implements a_2 {
    public final RelativeLayout rootView;

    public AbtestDebugMenuBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    public static AbtestDebugMenuBinding bind(View rootView) {
        // id keeps the last ID checked. For example, if list_view passes but restart_application
        // does not, the exception names restart_application.
        int id = R.id.list_view;
        if (d_2.G(R.id.list_view, rootView) != null) {
            id = R.id.restart_application;
            if (d_2.G(R.id.restart_application, rootView) != null) {
                return new AbtestDebugMenuBinding((RelativeLayout) rootView);
            }
        }
        // The message includes the full resource name of the missing ID, looked up through the
        // root view's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final View a() {
        return this.rootView;
    }
}
